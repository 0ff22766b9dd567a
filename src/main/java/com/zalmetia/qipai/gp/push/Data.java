/*
 * Exposes one static, mutable list of string-keyed maps for shared use.
 */
package com.zalmetia.qipai.gp.push;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Data {

    public static List<Map<String, Object>> data = new ArrayList<>();
}
