/*
 * Describes one article entry for a list adapter and supplies two fixed catalogs of such entries.
 * Each entry holds an image address, title, description, time and the path of its text file.
 * getItemType reports a single view type, so an adapter backed by these entries draws them all
 * with one layout. getData builds a 22-entry catalog under a1/ with images and titles filled in.
 * getData2 builds a 30-entry catalog under b2/ where only the file path is set. Both methods build
 * a fresh ArrayList on each call, so a caller may sort or trim its list without affecting any
 * other caller.
 */
package com.component.flexible.island.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets an entry travel in an Intent extra or a Bundle. Every field is a String, so
 * the whole entry serializes.
 */
public class ArticleModel implements MultiItemEntity, Serializable {
    /**
     * Image address shown with the entry; it is an empty string in every getData2 entry.
     */
    public String img;
    public String title;
    /**
     * des and time are empty strings in every entry either catalog creates, so display code
     * receives blank text rather than null.
     */
    public String des;
    public String time;
    /**
     * Relative path of the entry's text. Its number is the list position plus one, so index 4 of
     * getData holds a1/t5.txt.
     */
    public String filePath;

    /**
     * Stores the arguments as given, without checks. The order is img, title, des, time, filePath,
     * and all are strings, so swapped arguments still compile and go unnoticed.
     */
    public ArticleModel(String img, String title, String des, String time, String filePath) {
        this.img = img;
        this.title = title;
        this.des = des;
        this.time = time;
        this.filePath = filePath;
    }

    /**
     * Always 0, so the multi-item interface is met with a single view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Returns 22 entries in a fixed order, a1/t1.txt through a1/t22.txt. Only img, title and
     * filePath vary between them.
     */
    public static List<ArticleModel> getData() {
        List<ArticleModel> articleModels = new ArrayList<>();
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/144/33/0S79X458LN81.jpg", "OPPO Reno12 Pro上手体验：影像巅峰与时尚设计的完美结合", "", "", "a1/t1.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2024/144/06/HZB3W2N3IU3T.jpg", "用了一个月华为Pura 70 Pro 我决定推荐下这个“大杯", "", "", "a1/t2.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/141/10/4R4QA4KKX6IF.jpg", "vivo Y200 GT上手体验：轻薄机身下的强劲性能与超长续航", "", "", "a1/t3.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/138/51/UATZOQ795C18.jpg", "vivo Y200上手体验：轻薄与长续航相结合，品质与性能的新标杆", "", "", "a1/t4.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/117/35/12X0MFFPW6TH.jpg", "梦想照进现实，OPPO Find X7新配色成夏日新风尚", "", "", "a1/t5.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/115/49/I18O2B9I829V.jpg", "挑战轻薄 6000mAh 手机，iQOOZ9 Turbo 上手体验", "", "", "a1/t6.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/103/25/9C4RZ7ERP1U3.jpg", "OPPO A3 Pro上手体验：耐看也耐用，宋韵美学引领下的全能之选", "", "", "a1/t7.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/082/05/67BEWEI320NE.jpg", "OPPO Watch X评测：专业和好用兼备，才能称得上是一款真正的全智能手表", "", "", "a1/t8.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/026/04/R889105Q6XLD.jpg", "AI时代三星手机还能站稳安卓机皇的位置吗？三星Galaxy S24 Ultra体验分享", "", "", "a1/t9.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2024/008/15/0Q7Q2E164D2T.jpg", "OPPO Find X7 Ultra评测：摄影爱好者的第一部设备不必一定是相机", "", "", "a1/t10.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2023/361/15/QR5ZB8UWZ1V3.jpg", "iQOO Neo9 Pro评测：更懂游戏玩家的全能旗舰产品", "", "", "a1/t11.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2023/348/28/QX5JNQD0811G.jpg", "评测：手机人像影棚级时代已到，创新设计演绎独属vivo S18的东方浪漫", "", "", "a1/t12.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2023/335/34/X6VG95X74LI9.jpg", "最划算的千元机vivo Y100i简评：自带美好寓意的设计，实现内存与续航自由", "", "", "a1/t13.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/600x-/uploadImages/2023/317/31/B6SI9GHDL3H2.jpg", "首发天玑9300旗舰芯，vivo X100带来满分旗舰体验", "", "", "a1/t14.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2023/311/45/6385893V13Q0.jpg", "iQOO 12 Pro评测：可能是毫无弱点的次时代电竞旗舰标杆", "", "", "a1/t15.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2023/292/37/3K00M7U1JJ29.jpg", "OPPO Find N3评测：内外合一 独立安全芯片 更好用的新一代商务折叠屏", "", "", "a1/t16.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2022/104/15/G4U0562G7TAW.jpg", "荣耀Play6T体验：5G大内存，帮助用户告别“内存焦虑”", "", "", "a1/t17.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2022/092/34/ENHB6CDUV639.jpg", "全能游戏旗舰手机！realme真我GT Neo3上手评测", "", "", "a1/t18.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2022/055/27/19V4156I1463.jpg", "“白天不懂夜的黑” 三星Galaxy S22 Ultra：我却更懂夜的美", "", "", "a1/t19.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2022/018/38/212I56DJ41CE.jpg", "一加 10 Pro体验：「看得见」的手感，「听得到」的哈苏，「摸得到」的性能", "", "", "a1/t20.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2022/103/00/T0580J3P7846.jpg", "iQOO Neo6评测：以双芯之力，塑造顶级游戏旗舰", "", "", "a1/t21.txt"));
        articleModels.add(new ArticleModel("https://dynamic-image.yesky.com/700x-/uploadImages/2021/341/11/QEN908R3MV51.jpg", "遨游A12 5G智能三防手机体验：无惧严酷挑战 更轻薄更专业更可靠", "", "", "a1/t22.txt"));
        // The list is new on every call and belongs to the caller.
        return articleModels;
    }

    /**
     * Returns 30 entries whose only content is the path b2/t1.txt through b2/t30.txt. Any title or
     * text shown for them has to come from that file, because the other fields are empty.
     */
    public static List<ArticleModel> getData2() {
        List<ArticleModel> articleModels = new ArrayList<>();
        // Index 0 maps to t1, and index n maps to t(n+1), the same offset getData uses.
        articleModels.add(new ArticleModel("", "", "", "", "b2/t1.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t2.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t3.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t4.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t5.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t6.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t7.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t8.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t9.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t10.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t11.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t12.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t13.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t14.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t15.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t16.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t17.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t18.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t19.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t20.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t21.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t22.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t23.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t24.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t25.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t26.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t27.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t28.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t29.txt"));
        articleModels.add(new ArticleModel("", "", "", "", "b2/t30.txt"));
        return articleModels;
    }
}
