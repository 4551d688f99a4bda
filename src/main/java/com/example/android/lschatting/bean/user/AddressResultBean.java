/*
 * One province as a plain record: a string id, a name, a letter sort key and the list of its
 * cities, each city a nested record with the same three strings. The outer toString prints all
 * four members, and the list prints each city through the city's own toString, so only city names
 * appear in it.
 */
package com.example.android.lschatting.bean.user;

import java.util.List;

/**
 * A province of the area list (imArea/searchImAreaVos) with its cities.
 */
public class AddressResultBean {
    private String id;
    private String areaName;
    private String areaLetterSort;
    /**
     * The getter hands out this same list, so changes made through it change the bean; it is null
     * when never set, and toString then prints childImAreaVos=null.
     */
    private List<ChildImAreaVosBean> childImAreaVos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaLetterSort() {
        return areaLetterSort;
    }

    public void setAreaLetterSort(String areaLetterSort) {
        this.areaLetterSort = areaLetterSort;
    }

    public List<ChildImAreaVosBean> getChildImAreaVos() {
        return childImAreaVos;
    }

    public void setChildImAreaVos(List<ChildImAreaVosBean> childImAreaVos) {
        this.childImAreaVos = childImAreaVos;
    }

    @Override
    public String toString() {
        return "AddressResultBean{" + "id='" + id + '\'' + ", areaName='" + areaName + '\''
                + ", areaLetterSort='" + areaLetterSort + '\'' + ", childImAreaVos=" + childImAreaVos + '}';
    }

    /**
     * A city of the province; its id is numeric.
     */
    public static class ChildImAreaVosBean {
        private String id;
        private String areaName;
        private String areaLetterSort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaLetterSort() {
            return areaLetterSort;
        }

        public void setAreaLetterSort(String areaLetterSort) {
            this.areaLetterSort = areaLetterSort;
        }

        @Override
        public String toString() {
            // Only the name, so anything that labels items by toString shows a plain city name,
            // and a province with two cities prints its list as [CityA, CityB].
            return areaName;
        }
    }
}
