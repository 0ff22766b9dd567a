/*
 * Plain mutable record of one cart line: the cart entry id, product, brand and warehouse ids,
 * images, texture, prices, stock, purchase quantity and a selection flag. It has no behaviour
 * beyond an all-field constructor, an empty constructor and getter and setter pairs. Consistency
 * between fields, such as quantity against stock, is therefore up to its callers.
 */
package com.zalmetia.qipai.gp.cart.model.db;

public class ShoppingCartTable {
    /**
     * This id identifies the cart entry itself, separate from goods_id and store_id below.
     */
    private int id;//购物车id
    private String title;
    private String view_url;//效果图
    private String icon_url;//图片
    private int num;//购买数量
    private String texture_no;//肌理no
    private String texture_name;//肌理名称
    private int store_id;//仓库id
    private int goods_id;//商品id
    private String goods_code;//商品编码
    private int is_sale;//商品是否上架（0：未上架，1：已上架）
    private int is_effect;//商品是否有效（0：无效，1：有效）
    private int price_app;//APP进货价
    private int price_market;//市场建议零售价
    private int distribution_type;//分销类型（0：无，1：多级，2：一级）
    private int angle;//备用角度
    private int is_platform;//是否是平台商品
    private int brand_id;//品牌id
    private String goods_name;
    private String goods_describe;//商品描述
    private String label;//标签
    private String unit;//单位
    private int inventory;//库存
    /**
     * The only boolean field; unlike the others it describes the selection state of the line
     * rather than the product.
     */
    private boolean isselected;//代表是否被选

    /**
     * Parameters follow the field declaration order exactly. Several neighbours are ints, such as
     * store_id and goods_id or price_app and price_market, so swapping two positional arguments
     * still compiles and silently stores wrong values.
     */
    public ShoppingCartTable(int id, String title, String view_url, String icon_url, int num, String texture_no, String texture_name, int store_id, int goods_id, String goods_code, int is_sale, int is_effect, int price_app, int price_market, int distribution_type, int angle, int is_platform, int brand_id, String goods_name, String goods_describe, String label, String unit, int inventory, boolean isselected) {
        this.id = id;
        this.title = title;
        this.view_url = view_url;
        this.icon_url = icon_url;
        this.num = num;
        this.texture_no = texture_no;
        this.texture_name = texture_name;
        this.store_id = store_id;
        this.goods_id = goods_id;
        this.goods_code = goods_code;
        this.is_sale = is_sale;
        this.is_effect = is_effect;
        this.price_app = price_app;
        this.price_market = price_market;
        this.distribution_type = distribution_type;
        this.angle = angle;
        this.is_platform = is_platform;
        this.brand_id = brand_id;
        this.goods_name = goods_name;
        this.goods_describe = goods_describe;
        this.label = label;
        this.unit = unit;
        this.inventory = inventory;
        this.isselected = isselected;
    }

    /**
     * Leaves every int at 0, every String at null and isselected at false until the setters are
     * called.
     */
    public ShoppingCartTable() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getView_url() {
        return view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getNum() {
        return num;
    }

    /**
     * No range check: zero, negative or above-inventory quantities are stored as given.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getTexture_no() {
        return texture_no;
    }

    public void setTexture_no(String texture_no) {
        this.texture_no = texture_no;
    }

    public String getTexture_name() {
        return texture_name;
    }

    public void setTexture_name(String texture_name) {
        this.texture_name = texture_name;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public int getIs_sale() {
        return is_sale;
    }

    /**
     * Stored as a raw int; values other than the 0 and 1 documented on the field are accepted
     * without complaint.
     */
    public void setIs_sale(int is_sale) {
        this.is_sale = is_sale;
    }

    public int getIs_effect() {
        return is_effect;
    }

    /**
     * Same rule as is_sale: any int is accepted, although the field documents only 0 for invalid
     * and 1 for valid.
     */
    public void setIs_effect(int is_effect) {
        this.is_effect = is_effect;
    }

    public int getPrice_app() {
        return price_app;
    }

    /**
     * Prices are whole ints with no stated unit, so any total built from them must be computed by
     * the caller.
     */
    public void setPrice_app(int price_app) {
        this.price_app = price_app;
    }

    public int getPrice_market() {
        return price_market;
    }

    public void setPrice_market(int price_market) {
        this.price_market = price_market;
    }

    public int getDistribution_type() {
        return distribution_type;
    }

    /**
     * The field lists 0, 1 and 2 as meaningful values, but the setter does not enforce that set.
     */
    public void setDistribution_type(int distribution_type) {
        this.distribution_type = distribution_type;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getIs_platform() {
        return is_platform;
    }

    public void setIs_platform(int is_platform) {
        this.is_platform = is_platform;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_describe() {
        return goods_describe;
    }

    public void setGoods_describe(String goods_describe) {
        this.goods_describe = goods_describe;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * Changing inventory here does not touch num, so a quantity already stored may exceed the new
     * stock.
     */
    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public boolean getIsselected() {
        return isselected;
    }

    /**
     * Toggling selection changes only this object; any totals shown elsewhere must be recomputed
     * by whoever calls this.
     */
    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
