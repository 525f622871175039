package app.ui;

import com.shoveller.wxclean.bean.TimeListBean;

import java.util.ArrayList;

/**
 * The WeChat scan results by category, shared by the clean screen and its detail page.
 */
public class ScanResultStore {
    private static final ScanResultStore INSTANCE = new ScanResultStore();

    private ArrayList<TimeListBean> trashList = new ArrayList<>();
    private ArrayList<TimeListBean> emojiList = new ArrayList<>();
    private ArrayList<TimeListBean> otherList = new ArrayList<>();
    private ArrayList<TimeListBean> pyqList = new ArrayList<>();

    public static ScanResultStore getInstance() {
        return INSTANCE;
    }

    public ArrayList<TimeListBean> getTrashList() {
        return trashList;
    }

    public void setTrashList(ArrayList<TimeListBean> trashList) {
        this.trashList = trashList;
    }

    public ArrayList<TimeListBean> getEmojiList() {
        return emojiList;
    }

    public void setEmojiList(ArrayList<TimeListBean> emojiList) {
        this.emojiList = emojiList;
    }

    public ArrayList<TimeListBean> getOtherList() {
        return otherList;
    }

    public void setOtherList(ArrayList<TimeListBean> otherList) {
        this.otherList = otherList;
    }

    public ArrayList<TimeListBean> getPyqList() {
        return pyqList;
    }

    public void setPyqList(ArrayList<TimeListBean> pyqList) {
        this.pyqList = pyqList;
    }

    // the detail pages are opened with 0 emoji, 1 other, 2 moments
    public ArrayList<TimeListBean> getList(int detailType) {
        switch (detailType) {
            case 0:
                return emojiList;
            case 1:
                return otherList;
            default:
                return pyqList;
        }
    }

    public void clear() {
        trashList = new ArrayList<>();
        emojiList = new ArrayList<>();
        otherList = new ArrayList<>();
        pyqList = new ArrayList<>();
    }
}
