/*
 * Turns a picture into numbered color-by-number zones and repaints them as the player fills them.
 * The constructor keeps a mutable copy of the picture. buildColorZones then flood-fills a zone map
 * bitmap through each run of pixels not equal to colorEmpty, and gives each reached pixel a Pixel
 * that records its zone index and group index; a group is a set of zones sharing one color and
 * owns a consecutive range of zone ids. Fill, highlight and reset methods edit the mainPixels
 * buffer, and updateBitmap copies that buffer into mainBitmap and draws glitter stars over it.
 * addNumbers builds one NumberView per zone, so it must run before any method that disables labels
 * through numberViews, and setScaleCoef must run before addNumbers, because label scales read
 * scaleCoef.
 */
package com.braveren.coloringlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.RelativeLayout;

import com.braveren.coloringlib.model.ColorGroup;
import com.braveren.coloringlib.model.ColorZone;
import com.braveren.coloringlib.model.GlitterStar;
import com.braveren.coloringlib.model.Pixel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class Coloring {

    /**
     * Labels whose final scale drops below this fraction of scaleCoef are hidden by updateNumbers.
     */
    private float MIN_TXT_SCALE = 0.3f;
    /**
     * Ratio of the display width to the bitmap width, set by setScaleCoef; it caps label scale and
     * moves the hiding threshold. It stays 1 until set.
     */
    private float scaleCoef = 1.0f;

    /**
     * Mutable ARGB_8888 copy of the constructor's picture; all drawing ends up here, and the
     * methods that touch it return early once it is recycled.
     */
    private Bitmap mainBitmap;

    /**
     * Holds width * height colors in row-major order, at index y * width + x. During
     * buildColorZones it first holds the zone map, then the picture read back from mainBitmap,
     * which every later paint step edits.
     */
    private int[] mainPixels; // btmPos, colorInt
    /**
     * One entry per pixel, parallel to mainPixels; null means the pixel belongs to no zone, such
     * as colorEmpty outlines, and every loop skips null entries.
     */
    private Pixel[] pixelsInfo;
    /**
     * Sides are stored as short, so bitmaps wider or taller than 32767 pixels do not fit.
     */
    private short width;
    private short height;
    private int pixelsCount;
    /**
     * Last color passed to colorSet, reset to 0 by colorDrop; it is only read back through
     * getCurrColor.
     */
    private int currColor;

    /**
     * Each group owns zones firstZoneId to firstZoneId + zonesCount - 1 of the zones list, and
     * Pixel group values are indexes into this list, so reordering either list without rewriting
     * pixelsInfo breaks lookups.
     */
    private ArrayList<ColorGroup> groups;
    private ArrayList<ColorZone> zones;

    /**
     * Separates zones: flood fills stop at this color, and createZones treats its pixels as
     * outside every zone. It is also the color an uncolored zone returns to when its highlight is
     * removed.
     */
    private int colorEmpty = Color.parseColor("#ffffff");
    /**
     * The two highlight colors alternate in diagonal stripes in highlightGroup.
     */
    private int colorHighlight = Color.parseColor("#BFCBD8");
    private int colorHighlightBright = Color.parseColor("#D8DDE6");
    private boolean isHighlight = true;
    private boolean isNumbersDraw = true;

    private boolean useGlitter = true;
    private Random random = new Random();
    /**
     * Stays null until setStars runs; while it is null, the fill methods collect no star positions
     * and updateBitmap draws none.
     */
    private ArrayList<GlitterStar> stars;
    /**
     * Sparkle frames looked up by star id in updateBitmap; new stars are built with a first
     * argument from random.nextInt(5), so values 0 to 4 occur.
     */
    private ArrayList<Bitmap> starsBtm;

    // for addNumbers
    private ArrayList<NumberView> numberViews;


    /**
     * Sides come from the copy; pixelsInfo starts all null until buildColorZones fills it.
     */
    Coloring(Bitmap btm) {
        // The copy is mutable, so setPixels and a Canvas can draw on it later.
        mainBitmap = btm.copy(Bitmap.Config.ARGB_8888, true);
        // The caller's bitmap is recycled here and must not be used after construction.
        btm.recycle();
        width = (short) mainBitmap.getWidth();
        height = (short) mainBitmap.getHeight();
        pixelsCount = width * height;
        mainPixels = new int[pixelsCount];

        pixelsInfo = new Pixel[pixelsCount];
        groups = new ArrayList<>();
        zones = new ArrayList<>();

        numberViews = new ArrayList<>();
    }

    public Coloring setColorEmpty(int colorEmpty) {
        this.colorEmpty = colorEmpty;
        return this;
    }

    public Coloring setColorHighlight(int colorHighlight) {
        this.colorHighlight = colorHighlight;
        return this;
    }

    public Coloring setColorHighlightBright(int colorHighlightBright) {
        this.colorHighlightBright = colorHighlightBright;
        return this;
    }

    public Coloring setHighlight(boolean highlight) {
        isHighlight = highlight;
        return this;
    }

    public Coloring setNumberDraw(boolean numberDraw) {
        isNumbersDraw = numberDraw;
        return this;
    }

    /**
     * Builds a finished preview: every zoned pixel takes its Pixel color, shaded as in
     * fillColoredZones, whether or not its zone was colored, while unzoned pixels keep their
     * current mainPixels value. The result is scaled down by the integer resize, so 600 x 400 with
     * resize 2 gives 300 x 200; resize must be at least 1 and no larger than either side.
     */
    public Bitmap createColoredBtm(int resize) {
        int[] colored = new int[pixelsCount];
        System.arraycopy(mainPixels, 0, colored, 0, pixelsCount);

        for (int i = 0; i < pixelsCount; i++) {
            if (pixelsInfo[i] != null) {
                Pixel sPx = pixelsInfo[i];

                // pure pixels take the color as is, others are shaded by their brightness
                if (sPx.isPureColor()) {
                    colored[i] = sPx.getColor();
                } else {
                    // Brightness 100 is neutral: the HSV value moves by (br - 100) / 100, so br 80
                    // turns a value of 0.9 into 0.7.
                    byte br = sPx.getBright();
                    float[] hsv = ColoringLib.RGBToHSV(sPx.getColor());
                    double d = hsv[2];
                    double w = br - 100;
                    w *= 0.01;
                    d += w;
                    hsv[2] = (float) d;
                    colored[i] = Color.HSVToColor(hsv);
                }
            }
        }
        // RGB_565 drops the alpha channel and keeps 16 bits per pixel.
        Bitmap resBtm = Bitmap.createBitmap(colored, width, height, Bitmap.Config.RGB_565);
        // Filtering is off, so scaling picks nearest pixels.
        return Bitmap.createScaledBitmap(resBtm, width / resize, height / resize, false);
    }

    /**
     * Registers a loaded zone; its id is its position in zones. colored marks it for
     * fillColoredZones, and glitter allows sparkle when it is painted. Loaded zones and groups
     * must be added before buildColorZones, which then uses setZones instead of createZones.
     */
    void addColorZone(short centerX, short centerY, byte centerWeight, boolean colored, boolean glitter) {
        ColorZone zone = new ColorZone(centerX, centerY, centerWeight);
        if (colored) {
            zone.setNeedToColor();
        }
        zone.setGlitter(glitter);
        zones.add(zone);
    }

    /**
     * Appends a group whose index becomes its group id. firstZoneId and zonesCount must describe a
     * range inside zones; relativeZones may be null, as createZones passes during its first pass.
     */
    void addGroup(ArrayList<ColorZone> relativeZones, int color, int txtColor, short firstZoneId, short zonesCount, boolean isActive) {
        ColorGroup group = new ColorGroup(relativeZones, color, txtColor, firstZoneId, zonesCount);
        group.setActive(isActive);
        groups.add(group);
    }

    /**
     * btm is the zone map and must have the same width and height as mainBitmap, since both are
     * read with the stored sides. After the zones are built, mainPixels is overwritten with the
     * picture itself, and each zoned pixel gets its brightness from it.
     */
    void buildColorZones(Bitmap btm) {
        btm.getPixels(mainPixels, 0, width, 0, 0, width, height);

        // With no loaded groups the zones are derived from the map; otherwise the loaded zone
        // centers seed the flood fills.
        if (groups.size() < 1) {
            createZones(mainPixels);
        } else {
            setZones(mainPixels);
        }

        if (mainBitmap == null) {
            return;
        }
        if (mainBitmap.isRecycled()) {
            return;
        }
        // If mainBitmap was recycled, the early returns above leave mainPixels holding the zone
        // map and brightness unset.
        mainBitmap.getPixels(mainPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < getPixelsCount(); i++) {
            // -1 is opaque white (0xFFFFFFFF); such pixels keep whatever brightness their Pixel
            // starts with.
            if (pixelsInfo[i] != null && mainPixels[i] != -1) {
                pixelsInfo[i].setBright(mainPixels[i]);
            }
        }
    }

    /**
     * Replaces each zoned pixel's color with the texture pixel at the same spot; the texture must
     * be at least width x height or getPixel throws. Unzoned pixels are left alone.
     */
    void addTexture(Bitmap texture) {
        if (pixelsInfo == null) {
            return;
        }
        for (int i = 0; i < pixelsCount; i++) {
            if (pixelsInfo[i] != null) {
                // Flat index i maps back to x = i % width, y = i / width; with width 500, i 1203
                // is (203, 2).
                pixelsInfo[i].setColor(texture.getPixel(i % width, i / width));
            }
        }
    }

    /**
     * Rebuilds pixelsInfo from groups and zones: each zone's pixels are found by flood fill from
     * its center in the zone map and get fresh Pixel objects with zone id, group id and group
     * color. Brightness or texture set earlier is lost; buildColorZones sets brightness only after
     * this step.
     */
    private void setZones(int mainPixels[]) {
        short groupSize = (short) groups.size();

        for (short g = 0; g < groupSize; g++) {
            ColorGroup group = groups.get(g);

            short u = group.getFirstZoneId();
            // The range is inclusive: first id 5 and count 3 give zones 5, 6 and 7, while count 0
            // gives an end below the start, so the loop is skipped.
            short groupEnd = (short) (group.getFirstZoneId() + group.getZonesCount() - 1);
            while (u <= groupEnd) {
                ColorZone nz = zones.get(u);

                // Each fill stops at colorEmpty pixels; if two zones reach the same pixels, the
                // later one overwrites their Pixel.
                ArrayList<Integer> pns = floodSearch(
                        mainPixels,
                        nz.getCenterX(),
                        nz.getCenterY(),
                        colorEmpty,
                        width,
                        height);
                for (Integer p : pns) {
                    pixelsInfo[p] = new Pixel();
                    pixelsInfo[p].setZone(u);
                    pixelsInfo[p].setGroup(g);
                    pixelsInfo[p].setColor(group.getColor());
                }
                u++;
            }

        }
    }

    /**
     * Used when no groups were loaded. Every pixel that is neither colorEmpty nor already scanned
     * starts a new zone, found by flood fill, in scan order (row-major by their first pixel).
     */
    private void createZones(int[] mainPixels) {
        // zoneScan is the sampling step over a zone's pixel list while searching for its center.
        short zoneScan = 1;
        // Marks pixels already assigned to a zone or known to be colorEmpty, so each region is
        // flood-filled once.
        boolean scannedPixels[] = new boolean[width * height];

        for (int r = 0; r < width * height; r++) {

            if (mainPixels[r] == colorEmpty) {
                scannedPixels[r] = true;
            }
            if (scannedPixels[r] != true) {

                ArrayList<Integer> zoneNums = floodSearch(
                        mainPixels,
                        (short) (r % width),
                        (short) (r / width),
                        colorEmpty,
                        width,
                        height);

                // big zones are sampled sparser when searching for the center
                zoneScan = 1;
                if (zoneNums.size() > 100) {
                    zoneScan = 2;
                }
                if (zoneNums.size() > 1000) {
                    zoneScan = 4;
                }
                if (zoneNums.size() > 5000) {
                    zoneScan = 8;
                }
                if (zoneNums.size() > 10000) {
                    zoneScan = 12;
                }

                short centerX = 0;
                short centerY = 0;
                int zoneSize = 0;
                // Samples every zoneScan-th entry of the fill list, which is in fill order rather
                // than row order; a zone of 3000 pixels gets step 4 and about 750 samples.
                for (int c = 0; c < zoneNums.size(); c += zoneScan) {
                    int pn = zoneNums.get(c);
                    short rx = (short) (pn % width);
                    short ry = (short) (pn / width);

                    boolean isBlock = false;
                    short radius = 0;
                    // Grows a circle around the sample until one of its points leaves the image or
                    // lands on colorEmpty. When radius k is blocked the loop still increments, so
                    // radius ends at k + 1.
                    while (isBlock == false) {
                        ArrayList<Integer> nextI = new ArrayList<>();
                        // 36 points, one every 10 degrees; at radius 0 they all hit the same
                        // pixel, so nextI holds a single index.
                        for (int turn = 0; turn < 360 / 10; turn++) {
                            int vx = (int) (radius * Math.cos(Math.toRadians(turn * 10))) + rx;
                            int vy = (int) (radius * Math.sin(Math.toRadians(turn * 10))) + ry;
                            if (!nextI.contains(vy * width + vx)) {
                                nextI.add(vy * width + vx);
                            }
                        }
                        for (Integer next : nextI) {
                            // Points above or below the image give indices outside the array and
                            // count as blocked.
                            if (next < 0 || next >= height * width || mainPixels[next] == colorEmpty) {
                                isBlock = true;
                                break;
                            }
                        }
                        radius++;
                    }

                    // Keeps the sample with the widest free circle; on ties the earlier sample
                    // wins because the test is strict.
                    if (radius > zoneSize) {
                        zoneSize = radius;
                        centerX = rx;
                        centerY = ry;
                    }
                }
                // The weight must fit in a byte, so a free radius of 200 is stored as 127.
                byte weight = (byte) zoneSize;
                if (zoneSize > 127) {
                    weight = 127;
                }
                // The zone's color is read at its chosen center, and that color decides its group.
                int color = mainPixels[centerY * width + centerX];
                short groupNum = (short) groups.size();
                boolean isAdd = false;

                // A zone of a color already seen joins that group; the group's zone ids are not
                // consecutive yet, and the rebuild after the scan sets the ranges.
                for (short g = 0; g < groups.size(); g++) {
                    if (groups.get(g).getColor() == color) {
                        isAdd = true;
                        groupNum = g;
                        groups.get(g).incZonesCount();
                        break;
                    }
                }
                if (isAdd == false) {
                    // A new color starts a group at the next zone id, with one zone and black
                    // text.
                    addGroup(null, color, Color.BLACK, (short) zones.size(), (short) 1, true);
                }
                for (Integer num : zoneNums) {
                    // add pixels
                    pixelsInfo[num] = new Pixel();
                    pixelsInfo[num].setGroup(groupNum);
                    // zones.size() here is the id the zone gets when it is added just below, so
                    // pixel and zone ids match.
                    pixelsInfo[num].setZone((short) zones.size());
                    // mark number scanned (except colorEmpty)
                    scannedPixels[num] = true;
                }
                ColorZone newZone = new ColorZone(centerX, centerY, weight);
                zones.add(newZone);
            }
        }
        // Orders groups by the comparator on their color ints, so label numbers (group index + 1)
        // follow that order.
        Comparator<ColorGroup> comparator = new Comparator<ColorGroup>() {
            @Override
            public int compare(ColorGroup lft, ColorGroup rgt) {
                return lft.getColor() - rgt.getColor();
            }
        };
        Collections.sort(groups, comparator);
        // Each group's zones then take consecutive ids in that order, and setZones marks every
        // pixel again with its group's sorted index and its zone's new id.
        ArrayList<ColorGroup> sortedGroups = new ArrayList<>(groups);
        ArrayList<ColorZone> scannedZones = new ArrayList<>(zones);
        groups.clear();
        zones.clear();
        // Zones are matched back to groups by the color under their center, keeping scan order
        // within each group.
        for (ColorGroup group : sortedGroups) {
            ArrayList<ColorZone> groupZones = new ArrayList<>();
            for (ColorZone zone : scannedZones) {
                if (mainPixels[zone.getCenterY() * width + zone.getCenterX()] == group.getColor()) {
                    groupZones.add(zone);
                }
            }
            addGroup(groupZones, group.getColor(), group.getTxtColor(), (short) zones.size(), (short) groupZones.size(), true);
            zones.addAll(groupZones);
        }
        setZones(mainPixels);
    }

    /**
     * Copies the frame list and starts an empty star list, which turns on star collection in
     * fillColoredZones and fillZone; calling it again drops stars already placed.
     */
    public void setStars(ArrayList<Bitmap> starFrames) {
        starsBtm = new ArrayList<>();
        starsBtm.addAll(starFrames);

        stars = new ArrayList<>();
    }

    /**
     * With info.x 1080 and a bitmap 540 pixels wide, scaleCoef becomes 2. Call before addNumbers.
     */
    public void setScaleCoef(Point info) {
        scaleCoef = (float) info.x / width;
    }

    public void addNumbers(Context context, RelativeLayout area, boolean isDebug) {
        // Views are appended in group order and then zone order, so a numberViews index equals the
        // zone id when groups cover the zone ranges back to back in their own order, as
        // createZones builds them. Fill methods rely on this by calling numberViews.get with a
        // zone id. Calling addNumbers twice appends a second set.
        for (short g = 0; g < groups.size(); g++) {
            ColorGroup group = groups.get(g);

            for (int u = group.getFirstZoneId(); u < group.getFirstZoneId() + group.getZonesCount(); u++) {
                ColorZone curZone = zones.get(u);
                // The label scale grows with the zone's center weight and is capped at scaleCoef.
                // For example, with weight 30 and coef 2, the scale is 102 / NumberView.WIDTH
                // before the cap.
                float scale = 1.7f * curZone.getCenterWeight() * scaleCoef / NumberView.WIDTH;
                if (scale > scaleCoef) {
                    scale = scaleCoef;
                }
                addNumber(context, area, g, (short) u, curZone.getCenterX(), curZone.getCenterY(), scale, isDebug);
            }
        }
    }

    /**
     * Every view goes into numberViews even when numbers are not drawn, so the list stays in step
     * with zone ids.
     */
    private void addNumber(Context context, RelativeLayout area, short groupId, short zoneId, short centerX, short centerY, float scale, boolean isDebug) {
        String numStr = "";
        if (isDebug == false) {
            // Labels show group index + 1; in debug mode zone index + 1 is added, so group 2, zone
            // 11 reads "3 (12)".
            numStr += groupId + 1;
        } else {
            numStr += groupId + 1 + " (" + (zoneId + 1) + ")";
        }
        NumberView tv = new NumberView(context, scale, numStr, centerX, centerY);
        numberViews.add(tv);
        if (zones.get(zoneId).isColored() == false) {
            tv.enable();
        } else {
            tv.disable();
        }
        if (isNumbersDraw) {
            area.addView(tv);
        }
    }

    /**
     * Labels below MIN_TXT_SCALE * scaleCoef are hidden; for example, 0.3 * 2 = 0.6. Visible
     * labels map bitmap coordinates onto a wn x hn area around center, shifted by half their own
     * size so they sit centered.
     */
    public void updateNumbers(float wn, float hn, PointF center, float scale) {
        for (NumberView num : numberViews) {
            // The view's start scale is multiplied by the current zoom; a start scale of 0.5 at
            // zoom 1 gives 0.5, which is hidden when scaleCoef is 2, since 0.5 < 0.6.
            float finalScale = scale * num.getStartScale();
            num.setScaleY(finalScale);
            num.setScaleX(finalScale);
            if (finalScale < MIN_TXT_SCALE * scaleCoef) {
                num.hide();
            } else {
                if (isNumbersDraw) {
                    num.show();
                }
                Point coor = num.getCoord();
                // A label at bitmap x 270 of width 540, with wn 1000 and center.x 50, sits at 550
                // minus half its width.
                num.setX((coor.x /(float) width) * wn + center.x - num.getWidth() / 2);
                num.setY((coor.y/(float) height) * hn + center.y - num.getHeight() / 2);
            }
        }
    }

    /**
     * Highlights the groups of the chosen color and clears the highlight of every other group,
     * repainting both before one bitmap update. A matching group that is already highlighted falls
     * into the else branch, so choosing the same color twice turns its highlight off.
     */
    public void colorSet(int selColor) {
        currColor = selColor;
        for (ColorGroup group : groups) {
            if (group.getColor() == selColor && group.isHighlight() == false) {
                group.setHighlight(true);
                // With isHighlight off the flag is still set, so tryFillZone works, but no stripes
                // are painted.
                if (isHighlight) {
                    highlightGroup((short) groups.indexOf(group));
                }
            } else {
                if (group.isHighlight()) {
                    group.setHighlight(false);
                    fillGroupWithColor((short) groups.indexOf(group), colorEmpty);
                }
            }
        }
        updateBitmap();
    }

    /**
     * hideHighlight repaints and updates the bitmap before currColor is cleared.
     */
    public void colorDrop() {
        // no pick sel color
        hideHighlight();
        currColor = 0;
    }

    /**
     * Paints every zone flagged by setNeedToColor, including flagged zones already colored, then
     * marks them colored, places new glitter stars and updates the bitmap. Callers flag zones
     * first, as tryDropBomb and fillGroup do.
     */
    public void fillColoredZones() {
        ArrayList<Integer> stars = new ArrayList<>();
        short curZoneId = -1;
        boolean needToColor = false;
        boolean glitter = false;
        int starZone = 0;
        for (int i = 0; i < pixelsCount; i++) {
            if (pixelsInfo[i] != null) {
                // Zone settings are cached and reloaded only when the zone id differs from the
                // previous zoned pixel's, which saves lookups along row runs of one zone.
                if (curZoneId != pixelsInfo[i].getZone()) {
                    curZoneId = pixelsInfo[i].getZone();
                    needToColor = zones.get(curZoneId).isNeedToColor();
                    glitter = zones.get(curZoneId).isGlitter();
                    starZone = zones.get(curZoneId).getCenterWeight();
                    // Only zones with a center weight above 20 can get stars.
                    starZone = starZone > 20 ? 1 : 0;
                }

                if (needToColor) {
                    if (pixelsInfo[i].isPureColor()) {
                        mainPixels[i] = pixelsInfo[i].getColor();
                    } else {
                        byte br = pixelsInfo[i].getBright();
                        float[] hsv = ColoringLib.RGBToHSV(pixelsInfo[i].getColor());
                        double d = hsv[2];
                        double w = br - 100;
                        w *= 0.01;
                        d += w;
                        hsv[2] = (float) d;
                        mainPixels[i] = Color.HSVToColor(hsv);
                    }

                    // Glitter touches pure pixels only, and in a glitter zone about 40 percent of
                    // them (rand 60 to 99).
                    if (useGlitter && glitter && pixelsInfo[i].isPureColor()) {
                        int rand = random.nextInt(100);
                        if (rand >= 60) {
                            // draw glitter stars random
                            if (starZone != 0 && this.stars != null && rand > 98 && random.nextInt(1000) > 995) {
                                stars.add(i);
                            }

                            float[] hsv = ColoringLib.RGBToHSV(mainPixels[i]);
                            int saturate_coef = random.nextInt(100);
                            // Both shifts use the same random amount: with 30, saturation drops by
                            // 0.3 and value rises by 0.3, giving a lighter, paler pixel.
                            hsv[1] = hsv[1] - 0.01f * saturate_coef;
                            hsv[2] = hsv[2] + 0.01f * saturate_coef;
                            mainPixels[i] = Color.HSVToColor(hsv);
                        }
                    }

                }
            }
        }

        // Every flagged zone counts as colored from here, which tryFillZone and the check methods
        // read.
        for (ColorZone zone : zones) {
            if (zone.isNeedToColor()) {
                zone.setColored(true);
            }
        }

        // add stars
        for (Integer star : stars) {
            int starX = star % width;
            int starY = star / width;
            // Each candidate gets a size from 35 to 99 and a frame number from 0 to 4.
            int rand = 35 + random.nextInt(65);
            int rand_star = random.nextInt(5);
            boolean is_new_star = true;
            for (GlitterStar fire : this.stars) {
                // A candidate is dropped when any existing star is closer than that star's size
                // plus the new size: a size-50 star at (100, 100) blocks a size-40 candidate at
                // (150, 100), since 50 < 90. Accepted stars join this.stars at once, so candidates
                // also block each other.
                if (ColoringLib.getDist(starX, starY, fire.getX(), fire.getY()) < fire.getSize() + rand)
                    is_new_star = false;
            }
            if (is_new_star) {
                this.stars.add(new GlitterStar(rand_star, rand, starX, starY));
            }
        }

        updateBitmap();
    }

    /**
     * Fills one zone under a tap, but only when some group is highlighted. Zones inside the radius
     * are tried in order of how many of their pixels lie in the circle; the first uncolored one
     * whose group is highlighted is filled and its label disabled. Returns that group id, or -1 if
     * nothing was filled.
     */
    public short tryFillZone(short x, short y, short radius) {
        if (checkHighlighting()) {
            ArrayList<Point> possibleZones = findIdsInRadiusWithSort(x, y, radius);
            for (Point p : possibleZones) {
                short zi = (short) p.x;
                if (!zones.get(zi).isColored()) {
                    short centerX = zones.get(zi).getCenterX();
                    short centerY = zones.get(zi).getCenterY();
                    // The group is read from the pixel at the zone center, so the center must be
                    // one of the zone's own pixels.
                    short groupId = pixelsInfo[centerY * width + centerX].getGroup();

                    if (groups.get(groupId).isHighlight()) {
                        fillZone(zi, zones.get(zi).getCenterWeight(), zones.get(zi).isGlitter());

                        zones.get(zi).setColored(true);
                        numberViews.get(zi).disable();

                        updateBitmap();
                        return groupId;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same as tryFillZone, but the first uncolored zone in coverage order is filled whatever its
     * group and highlight state.
     */
    public short tryFillAnyZone(short x, short y, short radius) {
        ArrayList<Point> possibleZones = findIdsInRadiusWithSort(x, y, radius);
        for (Point p : possibleZones) {
            short zi = (short) p.x;
            if (!zones.get(zi).isColored()) {
                short centerX = zones.get(zi).getCenterX();
                short centerY = zones.get(zi).getCenterY();
                short groupId = pixelsInfo[centerY * width + centerX].getGroup();

                fillZone(zi, zones.get(zi).getCenterWeight(), zones.get(zi).isGlitter());

                zones.get(zi).setColored(true);
                numberViews.get(zi).disable();

                updateBitmap();
                return groupId;
            }
        }
        return -1;
    }

    /**
     * Flags every uncolored zone touching the circle, disables their labels and paints them all
     * with one fillColoredZones call. Returns the ids of the groups owning those zones, each once,
     * or an empty list when nothing was flagged.
     */
    public ArrayList<Short> tryDropBomb(short x, short y, short radius) {
        ArrayList<Point> possibleZones = findIdsInRadius(x, y, radius);
        ArrayList<Short> activeGroups = new ArrayList<>();
        boolean isPutBomb = false;
        for (Point p : possibleZones) {
            short zi = (short) p.x;
            if (!zones.get(zi).isColored()) {
                zones.get(zi).setNeedToColor();
                numberViews.get(zi).disable();

                short groupLenth = (short) groups.size();
                // A zone's owner is found by its id falling in a group's range, not through
                // pixelsInfo.
                for (short i = 0; i < groupLenth; i++) {
                    short startZone = groups.get(i).getFirstZoneId();
                    short lengthZone = groups.get(i).getZonesCount();
                    if (zi >= startZone && zi < startZone + lengthZone) {
                        if (!activeGroups.contains(i)) {
                            activeGroups.add(i);
                        }
                    }
                }
                isPutBomb = true;
            }
        }
        if (isPutBomb) {
            fillColoredZones();

            updateBitmap();
        }
        return activeGroups;
    }

    /**
     * Fills the whole group of the best-covered zone under the tap whose group is still active,
     * whether that zone is colored or not; returns the group id or -1.
     */
    public short tryUseWand(short x, short y, short radius) {
        ArrayList<Point> possibleZones = findIdsInRadiusWithSort(x, y, radius);
        for (Point p : possibleZones) {
            short zi = (short) p.x;
            short centerX = zones.get(zi).getCenterX();
            short centerY = zones.get(zi).getCenterY();
            short groupId = pixelsInfo[centerY * width + centerX].getGroup();
            if (groups.get(groupId).isActive()) {
                fillGroup(groupId);

                return groupId;
            }
        }
        return -1;
    }

    /**
     * Marks the group inactive, flags its uncolored zones, disables their labels and repaints
     * through fillColoredZones. The highlight flag is cleared without repainting the stripes,
     * because every uncolored zone of the group is painted over.
     */
    public void fillGroup(short groupId) {
        ColorGroup group = groups.get(groupId);
        group.setActive(false);
        group.setHighlight(false);

        int startZone = group.getFirstZoneId();
        int endZone = startZone + group.getZonesCount();
        for (int u = startZone; u < endZone; u++) {
            if (!zones.get(u).isColored()) {
                zones.get(u).setNeedToColor();
                numberViews.get(u).disable();
            }
        }
        fillColoredZones();
    }

    /**
     * Paints a single zone without updating the bitmap, so callers call updateBitmap. Each call
     * scans the whole image to find the zone's pixels, so its cost grows with the picture size,
     * not the zone size.
     */
    private void fillZone(short zoneId, short centerWeight, boolean glitter) {
        int starZone = centerWeight;
        // Unlike fillColoredZones, stars here need both a weight above 20 and glitter.
        starZone = starZone > 20 && glitter ? 1 : 0;

        ArrayList<Integer> stars = new ArrayList<>();
        for (int i = 0; i < pixelsCount; i++) {
            if (pixelsInfo[i] != null && pixelsInfo[i].getZone() == zoneId) {
                if (pixelsInfo[i].isPureColor()) {
                    mainPixels[i] = pixelsInfo[i].getColor();
                } else {
                    byte br = pixelsInfo[i].getBright();
                    float[] hsv = ColoringLib.RGBToHSV(pixelsInfo[i].getColor());
                    double d = hsv[2];
                    double w = br - 100;
                    w *= 0.01;
                    d += w;
                    hsv[2] = (float) d;
                    mainPixels[i] = Color.HSVToColor(hsv);
                }
                if (useGlitter && glitter && pixelsInfo[i].isPureColor()) {
                    int rand = random.nextInt(100);
                    if (rand >= 60) {
                        // draw glitter stars random
                        if (starZone != 0 && this.stars != null && rand > 98 && random.nextInt(1000) > 995) {
                            stars.add(i);
                        }

                        float[] hsv = ColoringLib.RGBToHSV(mainPixels[i]);
                        int saturate_coef = random.nextInt(100);
                        hsv[1] = hsv[1] - 0.01f * saturate_coef;
                        hsv[2] = hsv[2] + 0.01f * saturate_coef;
                        mainPixels[i] = Color.HSVToColor(hsv);
                    }
                }
            }
        }
        // add stars
        for (Integer star : stars) {
            int starX = star % width;
            int starY = star / width;
            int rand = 35 + random.nextInt(65);
            int rand_star = random.nextInt(5);
            boolean is_new_star = true;
            for (GlitterStar fire : this.stars) {
                if (ColoringLib.getDist(starX, starY, fire.getX(), fire.getY()) < fire.getSize() + rand)
                    is_new_star = false;
            }
            if (is_new_star) {
                this.stars.add(new GlitterStar(rand_star, rand, starX, starY));
            }
        }
    }

    /**
     * Paints the uncolored zones of one group with diagonal stripes, keeping the brightness
     * shading on non-pure pixels.
     */
    private void highlightGroup(short groupId) {
        short curZoneId = -1;
        for (int i = 0; i < pixelsCount; i++) {
            // Pixels whose zone equals curZoneId are skipped without a lookup; curZoneId changes
            // only when a pixel of another colored zone is met.
            if (pixelsInfo[i] != null && pixelsInfo[i].getGroup() == groupId && pixelsInfo[i].getZone() != curZoneId) {
                if (zones.get(pixelsInfo[i].getZone()).isColored()) {
                    // remember the colored zone to skip its remaining pixels
                    curZoneId = pixelsInfo[i].getZone();
                } else {
                    int currColor = colorHighlight;
                    // Stripes run diagonally in bands 8 wide: an even (x + y / 2) / 8 picks the
                    // bright color, so (3, 0) is bright and (10, 4) gives (10 + 2) / 8 = 1, the
                    // normal one.
                    if (((i % width + i / width / 2) / 8) % 2 == 0) {
                        currColor = colorHighlightBright;
                    }

                    if (pixelsInfo[i].isPureColor()) {
                        mainPixels[i] = currColor;
                    } else {
                        byte br = pixelsInfo[i].getBright();
                        float[] hsv = ColoringLib.RGBToHSV(currColor);
                        double d = hsv[2];
                        double w = br - 100;
                        w *= 0.01;
                        d += w;
                        hsv[2] = (float) d;
                        mainPixels[i] = Color.HSVToColor(hsv);
                    }
                }
            }
        }
    }

    /**
     * Restores a group's uncolored pixels to fillColor, keeping the brightness shading of non-pure
     * pixels.
     */
    private void fillGroupWithColor(short groupId, int fillColor) {
        short curZoneId = -1;

        for (int i = 0; i < pixelsCount; i++) {

            // Same skip as in highlightGroup: curZoneId changes only when a pixel of another
            // colored zone is met.
            if (pixelsInfo[i] != null && pixelsInfo[i].getGroup() == groupId && pixelsInfo[i].getZone() != curZoneId) {

                if (zones.get(pixelsInfo[i].getZone()).isColored()) {
                    // remember the colored zone to skip its remaining pixels
                    curZoneId = pixelsInfo[i].getZone();
                } else if (pixelsInfo[i].isPureColor()) {
                    mainPixels[i] = fillColor;
                } else {
                    byte br = pixelsInfo[i].getBright();
                    float[] hsv = ColoringLib.RGBToHSV(fillColor);
                    double d = hsv[2];
                    double w = br - 100;
                    w *= 0.01;
                    d += w;
                    hsv[2] = (float) d;
                    mainPixels[i] = Color.HSVToColor(hsv);
                }
            }
        }
    }

    /**
     * Clears progress: groups become active and unhighlighted, colored zones are repainted white
     * with their shading, stars are removed and disabled labels are re-enabled. It does not update
     * the bitmap, so callers call updateBitmap.
     */
    public void resetZones() {
        for (ColorGroup group : groups) {
            group.setActive(true);
            group.setHighlight(false);
        }
        // Only pixels of colored zones are repainted, so this pass must run before the zones are
        // marked uncolored below.
        for (int i = 0; i < pixelsCount; i++) {
            if (pixelsInfo[i] != null) {
                if (zones.get(pixelsInfo[i].getZone()).isColored()) {

                    if (pixelsInfo[i].isPureColor()) {
                        mainPixels[i] = Color.WHITE;
                    } else {
                        float[] hsv = ColoringLib.RGBToHSV(Color.WHITE);
                        double d = hsv[2];
                        double w = pixelsInfo[i].getBright() - 100;
                        w *= 0.01;
                        d += w;
                        hsv[2] = (float) d;
                        mainPixels[i] = Color.HSVToColor(hsv);
                    }
                }
            }
        }
        for (int i = 0; i < zones.size(); i++) {
            ColorZone zone = zones.get(i);
            if (zone.isColored()) {
                zone.setColored(false);
            }
        }
        if (stars != null) {
            stars.clear();
        }
        // Labels stay disabled when numbers are not drawn.
        for (NumberView num : numberViews) {
            if (num.isActive() == false && isNumbersDraw) {
                num.enable();
            }
        }
    }

    /**
     * Points at the center of the first uncolored zone, in zone id order, of the first highlighted
     * group; returns (-1, -1) when no highlighted group has one left.
     */
    public Point getHintPoint() {
        for (ColorGroup group : groups) {
            if (group.isHighlight()) {
                short zi = group.getFirstZoneId();
                short zl = group.getZonesCount();

                for (int u = zi; u < zi + zl; u++) {
                    if (!zones.get(u).isColored()) {
                        return new Point(zones.get(u).getCenterX(), zones.get(u).getCenterY());
                    }
                }
            }
        }
        return new Point(-1, -1);
    }

    public boolean checkHighlighting() {
        for (ColorGroup group : groups) {
            if (group.isHighlight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores each highlighted group's uncolored zones to colorEmpty and pushes the result to the
     * bitmap.
     */
    public void hideHighlight() {
        for (ColorGroup group : groups) {
            if (group.isHighlight()) {
                group.setHighlight(false);
                fillGroupWithColor((short) groups.indexOf(group), colorEmpty);
            }
        }
        updateBitmap();
    }

    /**
     * True when every group is inactive, which includes having no groups.
     */
    public boolean checkColorsEnd() {
        for (ColorGroup group : groups) {
            if (group.isActive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false only when a group of this color still has an uncolored zone. A still-active
     * group whose zones are all colored is marked inactive on the way, so this check has a side
     * effect; a color with no group returns true.
     */
    public boolean checkColor(int color) {
        for (ColorGroup group : groups) {
            if (group.getColor() == color) {
                if (group.isActive() == false) {
                    return true;
                } else {
                    for (int j = group.getFirstZoneId(); j < group.getFirstZoneId() + group.getZonesCount(); j++) {
                        if (!zones.get(j).isColored()) {
                            return false;
                        }
                    }
                    group.setActive(false);
                }
            }
        }
        return true;
    }

    /**
     * Like checkColor for one group id: false for ids out of range or with an uncolored zone,
     * otherwise true, marking a complete group inactive.
     */
    public boolean checkGroup(short groupId) {
        if (groupId < 0 || groupId >= groups.size()) {
            return false;
        }

        ColorGroup group = groups.get(groupId);
        if (group.isActive() == false) {
            return true;
        } else {
            for (int j = group.getFirstZoneId(); j < group.getFirstZoneId() + group.getZonesCount(); j++) {
                if (!zones.get(j).isColored()) {
                    return false;
                }
            }
            group.setActive(false);
            return true;
        }
    }

    /**
     * Returns 0 for out-of-range ids instead of throwing.
     */
    public int getColoredZoneById(short groupId) {
        if (groupId < 0 || groupId >= groups.size()) {
            return 0;
        }
        return groups.get(groupId).getColoredZonesCount();
    }

    /**
     * Scanline flood fill. Starting at (curX, curY), it walks left to the span start, then right
     * until it meets stopColor or a scanned pixel. It queues one seed above and one below for each
     * continuous open run. It returns flat indices (y * width + x) of every reached pixel, each
     * exactly once. If the start pixel equals stopColor, the result is empty.
     */
    private ArrayList<Integer> floodSearch(final int[] imgData, final short curX,
                                           final short curY, final int stopColor,
                                           final short limitX, final short limitY) {
        // scanned is local to each call, so separate calls can reach the same pixels again.
        boolean[] scanned = new boolean[imgData.length];
        ArrayList<Integer> scannedPixels = new ArrayList<>();
        Point pt = new Point(curX, curY);

        Queue<Point> pc = new LinkedList<>();

        do {
            int x = pt.x;
            int y = pt.y;

            // The left walk stops only at stopColor or the image edge, not at scanned pixels; the
            // loop below then stops at the first scanned one.
            while (x > 0 && imgData[y * limitX + x - 1] != stopColor) {
                --x;
            }

            boolean spanUp = false;
            boolean spanDown = false;
            for (; x < limitX; ++x) {
                int colorValue = imgData[y * limitX + x];
                if (colorValue == stopColor || scanned[y * limitX + x]) {
                    break;
                }

                scannedPixels.add(y * limitX + x);
                scanned[y * limitX + x] = true;

                // These indices fall outside the array on the first or last row; the y > 0 and y <
                // limitY - 1 tests come first in the conditions below, so short-circuiting keeps
                // them from being read.
                int upIndex = (y - 1) * limitX + x;
                int downIndex = (y + 1) * limitX + x;

                // spanUp/spanDown make sure only one seed is queued per open run in the
                // neighbouring row. They reset when that row hits stopColor.
                if (!spanUp && y > 0 && imgData[upIndex] != stopColor && !scanned[upIndex]) {
                    pc.add(new Point(x, y - 1));
                    spanUp = true;
                } else if (spanUp && y > 0 && imgData[upIndex] == stopColor) {
                    spanUp = false;
                }

                if (!spanDown && y < limitY - 1 && imgData[downIndex] != stopColor && !scanned[downIndex]) {
                    pc.add(new Point(x, y + 1));
                    spanDown = true;
                } else if (spanDown && y < limitY - 1 && imgData[downIndex] == stopColor) {
                    spanDown = false;
                }
            }
        } while ((pt = pc.poll()) != null);
        return scannedPixels;
    }

    /**
     * Counts, for each zone, how many of its pixels lie within radius r of (cx, cy), returning
     * Points with x as zone id and y as count, in first-seen order. It checks the bounding square
     * and then the distance, so r 1 covers the center and its four neighbours, since diagonals are
     * about 1.41 away.
     */
    private ArrayList<Point> findIdsInRadius(short cx, short cy, short r) {
        ArrayList<Point> zones = new ArrayList<>();

        for (int x = cx - r; x <= cx + r; x++) {
            for (int y = cy - r; y <= cy + r; y++) {
                if (x >= 0 && x <= width - 1 && y >= 0 && y <= height - 1) {
                    if (Math.sqrt(Math.pow(x - cx, 2) + Math.pow(y - cy, 2)) <= r) {
                        int num = y * width + x;
                        if (pixelsInfo[num] != null) {
                            short nzid = pixelsInfo[num].getZone();

                            boolean isNewZone = true;
                            // Linear search over the zones found so far.
                            for (Point t : zones) {
                                if (t.x == nzid) {
                                    t.y++; // count
                                    isNewZone = false;
                                }
                            }
                            if (isNewZone) {
                                zones.add(new Point(nzid, 1));
                            }
                        }
                    }
                }
            }
        }
        return zones;
    }

    /**
     * Bubble sort by count, largest first; it swaps only on strictly smaller counts, so equal
     * counts keep first-seen order.
     */
    private ArrayList<Point> findIdsInRadiusWithSort(short cx, short cy, short r) {
        ArrayList<Point> allZones = findIdsInRadius(cx, cy, r);
        // bubble
        boolean isDone = false;
        while (isDone == false) {
            isDone = true;
            for (int z = 0; z < allZones.size() - 1; z++) {
                Point leftPoint = allZones.get(z);
                Point rightPoint = allZones.get(z + 1);
                if (leftPoint.y < rightPoint.y) {
                    allZones.remove(z);
                    allZones.add(z + 1, leftPoint);
                    isDone = false;
                }
            }
        }
        return allZones;
    }

    /**
     * Copies mainPixels into mainBitmap, then draws each star centered on its position and scaled
     * by its size. Stars live only in the bitmap, so each update redraws them over a fresh copy,
     * and a star removed from the list is gone after the next update.
     */
    public void updateBitmap() {
        if (mainBitmap == null) {
            return;
        }
        if (mainBitmap.isRecycled()) {
            return;
        }

        mainBitmap.setPixels(mainPixels, 0, width, 0, 0, width, height);

        if (stars != null && !mainBitmap.isRecycled()) {
            Canvas canvas = new Canvas(mainBitmap);
            for (GlitterStar fs : stars) {
                // Frames come from setStars; a null frame is skipped.
                Bitmap sparkle = starsBtm.get(fs.getId());
                if (sparkle != null) {
                    Bitmap scaledSparkle = ColoringLib.scaleDownBtm(sparkle, fs.getSize(), true);
                    canvas.drawBitmap(scaledSparkle, fs.getX() - scaledSparkle.getWidth() / 2, fs.getY() - scaledSparkle.getHeight() / 2, null);
                }
            }
        }
    }

    /**
     * After this, updateBitmap and buildColorZones leave the bitmap alone because of their
     * isRecycled checks.
     */
    public void recycleBitmap() {
        if (mainBitmap != null && !mainBitmap.isRecycled()) {
            mainBitmap.recycle();
        }
    }

    public void setUseGlitter(boolean useGlitter) {
        this.useGlitter = useGlitter;
    }

    /************************ GET INFO METHODS ************************/
    public short getBtmWidth() {
        return width;
    }

    public short getBtmHeight() {
        return height;
    }

    public ArrayList<ColorGroup> getGroups() {
        return groups;
    }

    public ArrayList<ColorZone> getZones() {
        return zones;
    }

    public Bitmap getBitmap() {
        return mainBitmap;
    }

    public int getCurrColor() {
        return currColor;
    }

    int getPixelsCount() {
        return pixelsCount;
    }

    public int getGroupsSize() {
        return groups.size();
    }

    public int getZonesSize() {
        return zones.size();
    }

    /**
     * Groups counted here are those marked inactive by fillGroup, checkColor or checkGroup.
     */
    public int getColoredGroup() {
        int coloredGroups = 0;
        for (ColorGroup gr : groups) {
            if (gr.isActive() == false) {
                coloredGroups++;
            }
        }
        return coloredGroups;
    }

    public int getColoredZonesCount() {
        int coloredZones = 0;
        for (ColorZone z : zones) {
            if (z.isColored()) {
                coloredZones++;
            }
        }
        return coloredZones;
    }

    /**
     * Picks the group with the most zones; ties keep the earlier group, and with no groups the
     * result is black.
     */
    public int getMainPictureColor() {
        short size = 0;
        int color = Color.BLACK;
        for (int i = 0; i < groups.size(); i++) {
            if (size < groups.get(i).getZonesCount()) {
                size = groups.get(i).getZonesCount();
                color = groups.get(i).getColor();
            }
        }
        return color;
    }
}
