/*
 * Maps each EventId ordinal to a switch case number: eAlbumComplete is case 1 and every other
 * constant stays 0.
 */
package unnamed;

import com.baidu.video.event.EventId;

public final class EventIdSwitchMap3
{

    static final int[] $SwitchMap$com$baidu$video$event$EventId = new int[EventId.values().length];

    static 
    {
        // NoSuchFieldError is caught so a missing constant leaves its table entry at 0.
        try
        {
            $SwitchMap$com$baidu$video$event$EventId[EventId.eAlbumComplete.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
        }
    }
}
