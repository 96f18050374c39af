/*
 * Update-check result extending BaseDomain, whose data holds a version code, name, download link
 * and notes.
 */
package com.lanvimex.yuexianghui.domain;

public class VersionUpdate extends BaseDomain {

	public UpdateResult data;

	/**
	 * Not static, so each UpdateResult needs an enclosing VersionUpdate: outer.new UpdateResult().
	 */
	public class UpdateResult {
		public int versionCode;
		public String versionName;
		public String downloadUrl;
		public String upgradeDescription;
	}
}
