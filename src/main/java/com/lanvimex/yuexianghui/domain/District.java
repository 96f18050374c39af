/*
 * Serializable area record with no serialVersionUID, so changing its fields changes the computed
 * default.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

/*
 *国内区域
 */
public class District implements Serializable{

    public String businessAreas;//商圈
    public String city;//城市
    public String districtId;
    public String name;
}
