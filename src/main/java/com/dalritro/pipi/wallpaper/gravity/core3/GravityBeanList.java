package com.dalritro.pipi.wallpaper.gravity.core3;

import com.dalritro.pipi.wallpaper.home.bean.GravityBean;

import java.io.Serializable;
import java.util.ArrayList;

/** The gravity wallpapers that the preview pages through, and the one it opens at. */
public class GravityBeanList implements Serializable {
    private ArrayList<GravityBean> listData = new ArrayList<>();
    private int position;

    public ArrayList<GravityBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<GravityBean> listData) {
        this.listData = listData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
