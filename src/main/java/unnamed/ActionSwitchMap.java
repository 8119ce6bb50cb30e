/*
 * Maps each DBWriter.Action constant's ordinal to a switch case number: Add to 1, Update to 2,
 * Delete to 3 and Clear to 4. The map is filled once, in the static block.
 */
package unnamed;

import com.baidu.video.db.DBWriter;

final class ActionSwitchMap
{

    ActionSwitchMap()
    {
    }

    /**
     * The array is sized to the enum's constant count, so any constant that is not assigned below
     * keeps the default 0.
     */
    static final int[] $SwitchMap$com$baidu$video$db$DBWriter$Action = new int[DBWriter.Action.values().length];

    static 
    {
        // Each assignment catches NoSuchFieldError on its own, so a missing constant leaves only
        // its own slot at 0 and the other slots still get filled.
        try
        {
            $SwitchMap$com$baidu$video$db$DBWriter$Action[DBWriter.Action.Add.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$baidu$video$db$DBWriter$Action[DBWriter.Action.Update.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        try
        {
            $SwitchMap$com$baidu$video$db$DBWriter$Action[DBWriter.Action.Delete.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$com$baidu$video$db$DBWriter$Action[DBWriter.Action.Clear.ordinal()] = 4;
        }
        catch(NoSuchFieldError nosuchfielderror3) { }
    }
}
