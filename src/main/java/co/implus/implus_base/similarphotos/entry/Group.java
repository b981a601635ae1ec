package co.implus.implus_base.similarphotos.entry;

import co.implus.implus_base.bean.BaseCheckBean;

import java.util.List;

/**
 * Photos that look alike; a fastjson bean, as the groups travel as JSON.
 */
public class Group extends BaseCheckBean {

    private List<Photo> photoList;

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
