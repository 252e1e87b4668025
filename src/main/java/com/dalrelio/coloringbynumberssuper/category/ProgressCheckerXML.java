package com.dalrelio.coloringbynumberssuper.category;

import android.content.Context;

import com.braveren.coloringlib.utils.XMLMonk;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Reads the progress of a picture from the zone file the colouring screen saves on leaving
 * ("online_" + zone name, in the app's private files): how many zones it has and how many are
 * coloured; a finished picture has all of them coloured.
 */
public class ProgressCheckerXML {
    private final Context context;
    private int zonesCount;
    private int coloredZones;

    public ProgressCheckerXML(Context context) {
        this.context = context;
    }

    /**
     * Counts the zones of the saved file. Returns true when the picture has progress to show: a
     * saved file with at least one coloured zone (a finished picture too, which shows its check
     * mark); false for a picture never saved or saved with nothing coloured.
     */
    public boolean checkProgress(String fileName) {
        // Reset before anything can return, so the getters never report an earlier file's counts,
        // even when this call returns false.
        zonesCount = 0;
        coloredZones = 0;
        ArrayList<XMLMonk.ItemNode> groups;
        try {
            groups = new XMLMonk().readXml(context.openFileInput(fileName));
        } catch (FileNotFoundException e) {
            return false;
        }
        // A file the reader gives nothing for counts as no progress.
        if (groups == null) {
            return false;
        }
        for (XMLMonk.ItemNode group : groups) {
            // Every zone under every group counts toward zonesCount, whatever its attributes.
            for (XMLMonk.ItemNode zone : group.getChilds()) {
                zonesCount++;
                for (XMLMonk.ItemNodeAtribute attr : zone.getAttrs()) {
                    // parseBoolean is true only for "true" in any case. Any other value, or a zone
                    // without the attribute, counts as uncoloured.
                    if (attr.getName().equals("colored") && Boolean.parseBoolean(attr.getValue())) {
                        coloredZones++;
                    }
                }
            }
        }
        // Example: 40 zones with 40 coloured returns true, and equal getters mark the picture
        // finished. 40 zones with 0 coloured returns false.
        return coloredZones > 0;
    }

    public int getZonesCount() {
        return zonesCount;
    }

    public int getColoredZones() {
        return coloredZones;
    }
}
