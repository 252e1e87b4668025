<?xml version="1.0" encoding="utf-8"?>
<data>
    <picture picName="pic_1.png" pic_mName="pic_1_m.png" pic_colName="pic_1_col.png" zoneName="zones_pic_1.xml" online="false" new="true" rewarded="false" main_color="#E53935">
        <tags>
            <tag>figures</tag>
        </tags>
    </picture>
    <picture picName="pic_2.png" pic_mName="pic_2_m.png" pic_colName="pic_2_col.png" zoneName="zones_pic_2.xml" online="false" new="false" rewarded="true" main_color="#43A047">
        <tags>
            <tag>nature</tag>
        </tags>
    </picture>
    <picture picName="pic_3.png" pic_mName="pic_3_m.png" pic_colName="pic_3_col.png" zoneName="zones_pic_3.xml" online="false" new="false" rewarded="false" main_color="#FB8C00">
        <tags>
            <tag>figures</tag>
            <tag>nature</tag>
        </tags>
    </picture>
    <picture picName="pic_4.png" pic_mName="pic_4_m.png" pic_colName="pic_4_col.png" zoneName="zones_pic_4.xml" online="true" new="true" rewarded="false" main_color="#8E24AA">
        <tags>
            <tag>figures</tag>
        </tags>
    </picture>
</data>
