/*
 * Message payload carrying a list of local items that RecordRemoveHandler deletes.
 */
package unnamed;

import java.util.List;

final class RecordBatch {

    List<LocalFileItem> records;
}
