/*
 * Shared string constants: the local and online picture folders, the data and tag XML file names,
 * base addresses of the picture data server and its mirror, the data-open API path, and the promo
 * base address that CategoryActivity uses.
 */
package com.dalrelio.coloringbynumberssuper;

public class Constants {
    public static final String PIC_M_FOLDER = "pic_m/";
    public static final String DATA_XML = "my_data.xml";
    public static final String TAGS_XML = "my_tags.xml";
    public static final String FOLDER_XML = "xml_data";
    public static final String API_XML = "http://data.host-one.example/coloring-by-numbers-super-data/";
    public static final String API_XML_MIRROR = "http://data.host-two.example/coloring-by-numbers-super-data/";
    public static final String PIC_M_FOLDER_ONLINE = "pics_m/";
    public static final String API_DATA_OPEN = "2_0/api2.php?r=data_open";

    public static final String PROMO_URL = "http://promo.host-one.example/coloringbynumberssuper/";
}
