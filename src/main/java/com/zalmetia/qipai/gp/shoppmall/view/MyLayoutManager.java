package com.zalmetia.qipai.gp.shoppmall.view;

/**
 * 规格和标签使用的流式布局
 */
public class MyLayoutManager extends FlowLayoutManager {
}
