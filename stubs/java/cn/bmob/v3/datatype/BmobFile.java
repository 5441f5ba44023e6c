package cn.bmob.v3.datatype;

/**
 * Stand-in for Bmob's BmobFile: a file field of a row; its url is an absolute path on the device
 * (the stand-in copies its seed files into the app's files dir).
 */
public class BmobFile {
    private String url;

    public String getUrl() {
        return url;
    }

    public String getFileUrl() {
        return url;
    }
}
