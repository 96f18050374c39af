/* Stand-in for the IM kit's resource ids (not served): the kit's ids share the app's numbers, as in a merged build. */
package com.alibaba.openIM.kit;

public final class R {
    public static final class id {
        public static final int title = com.lanvimex.aizizhu_business.R.id.title;
        public static final int back = com.lanvimex.aizizhu_business.R.id.back;
        public static final int progress = com.lanvimex.aizizhu_business.R.id.progress;
        public static final int content = com.lanvimex.aizizhu_business.R.id.content;
    }
}
