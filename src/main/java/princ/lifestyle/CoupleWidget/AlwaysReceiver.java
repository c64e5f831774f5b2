/*
 * Starts RebootService for the custom UPDATE_ALARM action or the boot-completed broadcast, and
 * ignores every other action.
 */
package princ.lifestyle.CoupleWidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 자정 알람, 재부팅시 RebootService를 실행한다.
public class AlwaysReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if("UPDATE_ALARM".equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            context.startService(new Intent(context, RebootService.class));
        }
    }
}
