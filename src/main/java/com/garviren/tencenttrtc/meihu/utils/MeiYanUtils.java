/*
 * Keeps static lookup data for beauty effects: two name lists for effect menus, a watermark list,
 * and a fixed mapping from filter name to numeric id. initMeiYanData must run first, because it
 * fills the shared static fields that every getter and index lookup reads. Before that, the
 * getters return null and the index lookups fall back to 0. The index lookups turn a displayed
 * name back into its position in the matching array, while getFilterId needs no setup.
 */
package com.garviren.tencenttrtc.meihu.utils;

import android.content.Context;

import com.garviren.tencentmeihu.R;
import com.garviren.tencentmeihu.beauty.bean.WatermarkBean;
import com.garviren.tencentmeihu.log.L;
import com.meihu.beautylibrary.utils.ThemisUtil;

import java.util.ArrayList;
import java.util.List;

public class MeiYanUtils {
    private static final String TAG = MeiYanUtils.class.getName();

    private static String[] mSpeciallyNames;
    private static String[] mDistortionNames;
    private static List<WatermarkBean> mWatermarks;

    private static int mDeviceLevel;

    /**
     * Rebuilds every table on each call, so calling it again replaces the old arrays and list with
     * new ones. Position 0 of both name arrays is the "无" entry, which is what the index lookups
     * fall back to.
     */
    public static void initMeiYanData(Context context) {
        mSpeciallyNames = new String[]{
                "无",
                "灵魂出窍",
                "抖动",
                "闪白",
                "毛刺",
                "幻觉",
                "马赛克",
                "圆形马赛克",
                "三角马赛克",
                "六边马赛克"
        };

        mDistortionNames = new String[]{
                "无",
                "外星人",
                "梨梨脸",
                "瘦瘦脸",
                "镜像脸",
                "片段脸",
                "水面倒影",
                "螺旋镜面",
                "鱼眼相机",
                "左右镜面"
        };

        mWatermarks = new ArrayList<>();
        // Watermark ids run from 2000 to 2004 in list order. The first entry carries resource 0
        // and the same "无" name as the no-effect menu entries.
        mWatermarks.add(new WatermarkBean("无", 0, 2000));
        mWatermarks.add(new WatermarkBean("水印1", R.mipmap.ic_water_res_0, 2001));
        mWatermarks.add(new WatermarkBean("水印2", R.mipmap.ic_water_res_1, 2002));
        mWatermarks.add(new WatermarkBean("水印3", R.mipmap.ic_water_res_2, 2003));
        mWatermarks.add(new WatermarkBean("水印4", R.mipmap.ic_water_res_3, 2004));

        // A failed device-level probe is only logged, so the name tables above are still usable.
        try {
            mDeviceLevel = ThemisUtil.judgeDeviceLevel(context);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "judgeDeviceLevel error");
        }
    }

    /**
     * Hands out the shared array itself, so changes a caller makes are seen by every later lookup.
     */
    public static String[] getSpeciallyNames() {
        return mSpeciallyNames;
    }

    /**
     * Scans linearly and returns the first match. A null or unknown name, or a call before init,
     * gives 0. For example, "抖动" returns 2 and "xyz" returns 0.
     */
    public static int getSpeciallyIndex(String name) {
        int index = 0;
        try {
            if (mSpeciallyNames != null) {
                for (int i = 0; i < mSpeciallyNames.length; i++) {
                    if (mSpeciallyNames[i].equals(name)) {
                        index = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "getSpeciallyIndex: " + e.getMessage());
        }
        return index;
    }

    public static String[] getDistortionNames() {
        return mDistortionNames;
    }

    /**
     * Works like getSpeciallyIndex on the distortion table. For example, "外星人" returns 1 and an
     * unmatched name returns 0.
     */
    public static int getDistortionIndex(String name) {
        int index = 0;
        try {
            if (mDistortionNames != null) {
                for (int i = 0; i < mDistortionNames.length; i++) {
                    if (mDistortionNames[i].equals(name)) {
                        index = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "getDistortionIndex: " + e.getMessage());
        }
        return index;
    }

    public static List<WatermarkBean> getWatermarks() {
        return mWatermarks;
    }

    /**
     * filterName must not be null, since a switch on a null String throws NullPointerException and
     * nothing here catches it. Ids form two ranges, 1001 to 1021 and 1101 to 1107. For example,
     * "浪漫" gives 1001 and "恋爱" gives 1107.
     */
    public static int getFilterId(String filterName) {
        // 1000 stands for "no filter" and is also used for unknown names
        int id = 1000;
        switch (filterName) {
            case "无":
                break;
            case "浪漫":
                id = 1001;
                break;
            case "清新":
                id = 1002;
                break;
            case "唯美":
                id = 1003;
                break;
            case "粉嫩":
                id = 1004;
                break;
            case "怀旧":
                id = 1005;
                break;
            case "清凉":
                id = 1006;
                break;
            case "蓝调":
                id = 1007;
                break;
            case "日系":
                id = 1008;
                break;
            case "城市":
                id = 1009;
                break;
            case "初恋":
                id = 1010;
                break;
            case "初心":
                id = 1011;
                break;
            case "单色":
                id = 1012;
                break;
            case "反差色":
                id = 1013;
                break;
            case "琥珀":
                id = 1014;
                break;
            case "美味":
                id = 1015;
                break;
            case "蜜桃粉":
                id = 1016;
                break;
            case "奶茶":
                id = 1017;
                break;
            case "拍立得":
                id = 1018;
                break;
            case "乌托邦":
                id = 1019;
                break;
            case "西柚":
                id = 1020;
                break;
            case "日杂":
                id = 1021;
                break;
            case "黑猫":
                id = 1101;
                break;
            case "黑白":
                id = 1102;
                break;
            case "布鲁克林":
                id = 1103;
                break;
            case "平静":
                id = 1104;
                break;
            case "冷酷":
                id = 1105;
                break;
            case "凯文":
                id = 1106;
                break;
            case "恋爱":
                id = 1107;
                break;
        }
        return id;
    }
}
