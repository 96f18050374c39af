/*
 * Initializes the IM SDK with the app-wide context and a fixed app key.
 */
package chat;

import com.alibaba.mobileim.YWAPI;
import com.lanvimex.yuexianghui.application.AppContext;

public class InitIM {
    public static void initIM() {
        YWAPI.init(AppContext.instance, "YOUR_APP_KEY");
    }
}
