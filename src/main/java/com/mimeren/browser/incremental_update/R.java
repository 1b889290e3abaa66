package com.mimeren.browser.incremental_update;

public final class R {
	public static final class layout {
		public static final int changelog = 0x7f030002;
		public static final int update_content = 0x7f030005;
	}

	public static final class string {
		public static final int download_complete_title = 0x7f060162;
		public static final int download_complete_message = 0x7f060163;
		public static final int btn_update_yes = 0x7f060164;
		public static final int btn_update_no = 0x7f060165;
	}

	public static final class id {
		public static final int change_log = 0x7f0b0009;
		public static final int update_time = 0x7f0b0008;
		public static final int update_title = 0x7f0b0007;
		public static final int update_contents = 0x7f0b0011;
	}
}
