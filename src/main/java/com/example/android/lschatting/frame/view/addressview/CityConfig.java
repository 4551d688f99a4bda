/*
 * Holds how many area levels the picker shows and is built through Builder; setShowType can still
 * change it after building.
 */
package com.example.android.lschatting.frame.view.addressview;

public class CityConfig {
    //展示的城市到几级区域选择[默认展示到三级]
    private ShowType showType = ShowType.PRO_CITY_DIS;

    /**
     * The builder's value replaces the field default, so build() without setCityShowType still
     * yields PRO_CITY_DIS.
     */
    public CityConfig(Builder builder) {
        this.showType = builder.showType;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public enum ShowType {
        PRO_CITY, PRO_CITY_DIS
    }

    public static class Builder {

        public ShowType showType = ShowType.PRO_CITY_DIS;

        public Builder setCityShowType(ShowType cityType) {
            this.showType = cityType;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }

    }
}
