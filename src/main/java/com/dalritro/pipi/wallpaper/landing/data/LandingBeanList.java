package com.dalritro.pipi.wallpaper.landing.data;

import com.dalritro.pipi.wallpaper.home.bean.LandingBean;

import java.io.Serializable;
import java.util.ArrayList;

/** The landing wallpapers that the preview pages through, and the one it opens at. */
public class LandingBeanList implements Serializable {
    private ArrayList<LandingBean> listData = new ArrayList<>();
    private int position;

    public ArrayList<LandingBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<LandingBean> listData) {
        this.listData = listData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
