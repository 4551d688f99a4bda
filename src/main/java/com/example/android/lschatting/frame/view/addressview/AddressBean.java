/*
 * Holds a nested area tree read from JSON. The root lists areas, and each area has an id, a name
 * and its own child areas. Provinces, cities and districts therefore share one type.
 */
package com.example.android.lschatting.frame.view.addressview;

import java.util.List;

/**
 * The area tree of assets/address.json: provinces, their cities and the cities' districts.
 */
public class AddressBean {
    private List<AreaBean> areas;

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    /**
     * One area and the areas below it.
     */
    public static class AreaBean {
        private String id;
        private String name;
        /**
         * The same type is used at every level, so the tree's depth depends only on the data.
         */
        private List<AreaBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaBean> getChildren() {
            return children;
        }

        public void setChildren(List<AreaBean> children) {
            this.children = children;
        }
    }
}
