/*
 * Loads one picture for coloring on a background task and then runs the coloring session on the
 * main thread. InitGameAsync reads the origin, colors and optional texture bitmaps, plus a zone
 * XML tree, from assets, private storage or the network, depending on imageModel. It turns each
 * color_group node into zones and a group on a new Coloring, then loads optional star frames.
 * onPostExecute reports counts and calls startColoring, which binds the palette, number overlays
 * and view listeners. Each tap then goes through clickIn, which acts on currColorMode (paint, bomb
 * or wand), updates the palette and listener, and cross-fades the bitmap. Subclasses must set
 * imageModel, palette, coloringView, displaySize and, for online pictures, api before the task
 * runs.
 */
package com.braveren.coloringlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.braveren.coloringlib.consume.ConsumeType;
import com.braveren.coloringlib.model.ColorGroup;
import com.braveren.coloringlib.model.ColorZone;
import com.braveren.coloringlib.model.ImageModel;
import com.braveren.coloringlib.observers.ColoringListener;
import com.braveren.coloringlib.observers.LoadingPictureObserver;
import com.braveren.coloringlib.ui.palette.ColorButtonModel;
import com.braveren.coloringlib.ui.palette.SelectionPalette;
import com.braveren.coloringlib.utils.DefaultBitmapDecoder;
import com.braveren.coloringlib.utils.XMLMonk;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Subclasses must supply getColoringListener and may override the protected getters to change
 * colors, radii, zoom, timings and sizes. Those values are read at load or tap time.
 */
public abstract class ColoringLib extends AppCompatActivity {

    //назначение директории для сохранения миниатюр
    //по умолчанию в папке "bitmaps"
    private String directoryName = "bitmaps";
    //префикс имени zone-файла при загрузке из кеша
    private String xmlOfflinePrefix = "";

    /**
     * Picks the source (assets or online) and every file name. initColoring reports "ImageModel
     * not found" when it is null, and may switch it to online after a failed offline load.
     */
    protected ImageModel imageModel;


    /**
     * startColoring, onResume and every tap handler dereference palette without a null check,
     * except clickIn.
     */
    protected SelectionPalette palette;
    protected TouchView coloringView;
    /**
     * Created by the loading task on its worker thread. It stays null if either required bitmap
     * fails to load.
     */
    protected Coloring coloring;
    /**
     * Passed to Coloring.setScaleCoef at the end of a successful load, so it must be set before
     * the task executes.
     */
    protected Point displaySize;
    /**
     * Base prefix joined with "pics/" and "pics_col/" and handed to loadXmlFromOnline. It is read
     * only for online models.
     */
    public static String api;

    private static final byte COLOR_MODE_CBN = 1;
    private static final byte COLOR_MODE_BOMB = 2;
    private static final byte COLOR_MODE_WAND = 3;
    /**
     * Zero means no mode is selected. clickIn's switch has no case for it, so taps then change
     * nothing. Bomb and wand uses reset to this value after they succeed.
     */
    private byte currColorMode = 0;

    //расстояние в котором можно "заполнить" область цветом
    //по нажатию
    private static final int CLICK_RADIUS = 28;
    /**
     * Length of the cross-fade in milliseconds, as TransitionDrawable.startTransition takes it.
     */
    private static final int FADE_DURATION = 150;
    private static final float MAX_ZOOM = 25f;
    //таймаут загрузки xml-файла из Сети (в миллисекундах)
    private static final int XML_LOAD_TIMEOUT = 3000;
    //коэффициент уменьшения размера для сохр. миниатюр
    private static final float MINI_RESIZE_RATIO = 2;
    //радиус поражения бомбы
    private static final int BOMB_RADIUS = 100;
    //номер последнего кадра звезд (star_0 .. star_5)
    private static final byte LAST_STAR_FRAME = 5;

    /**
     * When the zone XML cannot be read, true builds zones from the colors bitmap instead of
     * failing. The flag is also passed to addNumbers.
     */
    protected boolean buildingMode = false;
    /**
     * Set only as the last step of a fully successful initColoring. onPostExecute checks it before
     * starting the session.
     */
    private boolean loadComplete = false;
    /**
     * Cleared at the start of every load. It is set only when an offline picture's bitmaps are
     * missing and the model has been switched to online, so the caller can run the load again.
     */
    private boolean tryLoadFromOnline = false;

    private int maxLoadingProgress = 0;
    // the latest loading task; when cancelled, it recycles the bitmap itself once its worker stops
    private InitGameAsync loadingTask;


    /**
     * Joins folder and file name. A null result is treated as a missing picture by initColoring.
     */
    private Bitmap loadBtmFromAssets(String pathInAssets, String fileName) {
        return DefaultBitmapDecoder.loadBitmapImageFromAsset(this, pathInAssets + fileName);
    }

    private Bitmap loadBtmFromOnline(String pathInMedia, String fileName) {
        return DefaultBitmapDecoder.loadBitmapImageOnline(this, pathInMedia + fileName);
    }

    /**
     * Runs initColoring off the main thread. Its callbacks on the main thread report progress and
     * start the session. Each new instance replaces loadingTask, so onDestroy cancels only the
     * most recent task.
     */
    public class InitGameAsync extends AsyncTask<Void, Integer, Void>{
        /**
         * The context is held weakly, so the task does not by itself keep the activity reachable.
         */
        private WeakReference<Context> mContext;
        private LoadingPictureObserver loadingPictureObserver;


        public InitGameAsync(Context mContext, LoadingPictureObserver loadingPictureObserver) {
            this.mContext = new WeakReference<>(mContext);
            this.loadingPictureObserver = loadingPictureObserver;
            loadingTask = this;
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this on the main thread only after doInBackground has returned.
            // Coloring can still be null if cancellation came before it was built.
            if (coloring != null) coloring.recycleBitmap();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Values are the running step counts published by initColoring, out of the maximum set
            // through setMaxProgress.
            if (loadingPictureObserver != null)
                loadingPictureObserver.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Everything here runs on the worker thread, including the listener calls
            // onColoringFirstStart and onColoringLoadFailed and the touch listener setup.
            initColoring();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The session starts only after a complete load. The observer is told either way, so
            // after a failure it can check isTryLoadFromOnline and retry.
            if (isLoadComplete()) {

                getColoringListener().getCountOfZoneGroups(coloring.getGroupsSize());
                getColoringListener().getCountOfColoredZoneGroups(coloring.getColoredGroup());
                getColoringListener().getMainColorOfPicture(coloring.getMainPictureColor());

                startColoring();
            }
            if (loadingPictureObserver != null)
                loadingPictureObserver.startGameFromAsync(isLoadComplete());
        }

        //=== initColoring ===============================================================
        private void initColoring() {
            tryLoadFromOnline = false;

            InputStream stream = null;
            ArrayList<XMLMonk.ItemNode> nodeTree = null;
            XMLMonk xmlMonk = new XMLMonk();
            Bitmap bitmapOfOrigins = null;
            Bitmap bitmapOfColors = null;
            Bitmap bitmapOfZoneTexture = null;

            // Checked before any I/O, so a task cancelled early never touches the model or files.
            if (isCancelled())
                return;

            if (imageModel != null) {
                if (!imageModel.isOnline()) {
                    // Offline pictures come from three asset folders. A missing texture is
                    // allowed, but a missing origin or colors bitmap fails the load.
                    bitmapOfOrigins = loadBtmFromAssets("pic_b/", imageModel.getPicName());
                    bitmapOfColors = loadBtmFromAssets("pic_col/", imageModel.getPic_colName());
                    bitmapOfZoneTexture = loadBtmFromAssets("pic_texture/", imageModel.getPic_textureName());

                    try {
                        // A zone file in the app's private storage, named with the configurable
                        // prefix, takes precedence over the bundled asset.
                        stream = mContext.get().openFileInput(xmlOfflinePrefix + imageModel.getZoneName());
                    } catch (FileNotFoundException e) {
                        try {
                            // Falling back to the bundled "zones/" asset counts as the picture's
                            // first start.
                            stream = mContext.get().getAssets().open("zones/" + imageModel.getZoneName());
                            getColoringListener().onColoringFirstStart();
                        } catch (IOException e1) {
                            // If both sources fail, stream stays null. Outside building mode the
                            // load then ends with "Readed nodes is empty".
                            e1.printStackTrace();
                        }
                    }
                } else {

                    // Online pictures load only origin and colors; there is no texture.
                    bitmapOfOrigins = loadBtmFromOnline(api + "pics/", imageModel.getPicName());
                    bitmapOfColors = loadBtmFromOnline(api + "pics_col/", imageModel.getPic_colName());
                    try {
                        // A zone file cached under the "online_" prefix wins over a download. The
                        // download uses getXmlLoadingTimeOut, and the first-start callback fires
                        // even if the download returns null.
                        stream = mContext.get().openFileInput("online_" + imageModel.getZoneName());
                    } catch (FileNotFoundException e) {
                        stream = DefaultBitmapDecoder.loadXmlFromOnline(api, imageModel.getZoneName(), getXmlLoadingTimeOut());
                        getColoringListener().onColoringFirstStart();
                    }
                }
            } else {
                getColoringListener().onColoringLoadFailed("ImageModel not found");
                return;
            }

            if (stream != null) {

                nodeTree = xmlMonk.readXml(stream);
            }


            // Both the origin and colors bitmaps are required; the texture is optional.
            if (bitmapOfOrigins != null && bitmapOfColors != null) {
                // Colors and flags come from the overridable getters and are applied only here.
                // Overrides that change later do not affect an already loaded picture.
                coloring = new Coloring(bitmapOfOrigins)
                        .setColorEmpty(getEmptyColor())
                        .setColorHighlight(getHighlightColor())
                        .setColorHighlightBright(getHighlightBrightColor())
                        .setHighlight(isHighlight())
                        .setNumberDraw(isNumberDraw());

                if (coloringView != null)
                    coloringView.setMaxZoom(getMaxZoom());

                // The tap listener is installed before zones are parsed.
                initColoringViewListener();

                //если zone-файл не прочитан, то продолжаем
                //только в режиме построения зон
                if (nodeTree == null){
                    if (buildingMode){

                        coloring.buildColorZones(bitmapOfColors);

                    } else {
                        getColoringListener().onColoringLoadFailed("Readed nodes is empty");
                        return;
                    }
                } else {
                    // Progress total is the node count plus the six star frames (0..5): the loop
                    // publishes one step per node and one per frame. It stays 0 when zones are
                    // built from the colors bitmap.
                    maxLoadingProgress = nodeTree.size() + LAST_STAR_FRAME + 1;
                }
                if (loadingPictureObserver != null)
                    loadingPictureObserver.setMaxProgress(maxLoadingProgress);


                // One counter serves both the node loop and the star loop, so star steps continue
                // after the nodes. This matches maxLoadingProgress: with 40 nodes and glitter,
                // steps run 1..46.
                int progress = 0;
                // Becomes true when any zone has a glitter attribute, whatever its value. So
                // glitter="false" still causes the star frames to load.
                boolean isGlitter = false;
                // A null tree iterates an empty list, so building mode goes straight to
                // buildColorZones.
                for (XMLMonk.ItemNode node : nodeTree != null ? nodeTree : new ArrayList<XMLMonk.ItemNode>()) {
                        if (isCancelled())
                            return;

                        progress = progress + 1;
                        publishProgress(progress);

                        // Null nodes and nodes other than color_group are skipped, but they still
                        // count one progress step.
                        if (node != null) {
                        if (node.getName().equals("color_group")) {
                            int color = Color.WHITE;
                            int txtColor = Color.BLACK;
                            ArrayList<ColorZone> containedZones = new ArrayList<>();
                            // Zones are appended in order, so this group's zones take ids from the
                            // current zone count upward. With 12 zones already added and 3
                            // children, they become ids 12..14. buildXMLNodes relies on this
                            // contiguous range.
                            short firstZoneId = (short)coloring.getZones().size();
                            short zonesCount = 0;
                            short coloredCount = 0;

                            // Unknown attributes are ignored, and missing colors keep white fill
                            // and black text. Color.parseColor throws IllegalArgumentException on
                            // a malformed value.
                            for (XMLMonk.ItemNodeAtribute attr : node.getAttrs()) {
                                if (attr.getName().equals("color"))
                                    color = Color.parseColor(attr.getValue());
                                if (attr.getName().equals("txt_color"))
                                    txtColor = Color.parseColor(attr.getValue());
                            }
                            for (XMLMonk.ItemNode childNode : node.getChilds()) {
                                short centerX = 0;
                                short centerY = 0;
                                byte centerMass = 0;
                                boolean colored = false;
                                boolean glitter = false;

                                // Center coordinates must fit in a short (-32768..32767), or
                                // Short.parseShort throws NumberFormatException.
                                for (XMLMonk.ItemNodeAtribute attr : childNode.getAttrs()) {

                                    if (attr.getName().equals("centerX"))
                                        centerX = Short.parseShort(attr.getValue());
                                    if (attr.getName().equals("centerY"))
                                        centerY = Short.parseShort(attr.getValue());
                                    if (attr.getName().equals("centerMass")){
                                        // Weights above 127 are clamped so the byte cast cannot
                                        // wrap. A value of 300 is stored as 127.
                                        int centerWeight = Integer.parseInt(attr.getValue());
                                        if (centerWeight > 127)
                                            centerWeight = 127;

                                        centerMass = (byte)centerWeight;
                                    }
                                    if (attr.getName().equals("colored"))
                                        colored = Boolean.parseBoolean(attr.getValue());
                                    if (attr.getName().equals("glitter")){
                                        glitter = Boolean.parseBoolean(attr.getValue());
                                        isGlitter = true;
                                    }

                                }


                                coloring.addColorZone(centerX, centerY, centerMass, colored, glitter);
                                // Takes the zone addColorZone just appended, the last element of
                                // the list.
                                containedZones.add(coloring.getZones().get(coloring.getZones().size() - 1));

                                    zonesCount = (short)(zonesCount + 1);
                                    if (colored)
                                        coloredCount = (short)(coloredCount + 1);
                            }
                            // The last argument is true while the group still has uncolored zones.
                            // With 5 zones of which 5 are colored it is false; with 3 of 5 colored
                            // it is true.
                            coloring.addGroup(containedZones, color, txtColor, firstZoneId, zonesCount, coloredCount != zonesCount);

                            ColorButtonModel cbm = new ColorButtonModel();
                            cbm.setColor(color);
                            cbm.setTxtColor(txtColor);
                            cbm.setEnabled(!coloring.checkColor(color));

                        }
                    }
                }

                // Runs once all XML zones are registered, so every zone exists before the colors
                // bitmap is processed.
                coloring.buildColorZones(bitmapOfColors);
                //устанавливаем фоновые текстуры
                if (bitmapOfZoneTexture != null){
                    coloring.addTexture(bitmapOfZoneTexture);
                }

                //загружаем кадры звездочек
                if (isGlitter) {
                    // A last cancel check before decoding the star drawables.
                    if (isCancelled())
                        return;

                    ArrayList<Bitmap> stars = new ArrayList<>();
                    // The upper bound is inclusive, so LAST_STAR_FRAME = 5 loads six frames, star_0
                    // through star_5.
                    for (int i = 0; i <= LAST_STAR_FRAME; i++) {
                        progress = progress + 1;
                        publishProgress(progress);

                        // Each frame is looked up by its resource name at run time in this
                        // package's drawables.
                        Bitmap currBtmStar = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("star_" + i, "drawable", getPackageName()));
                        stars.add(currBtmStar);
                    }
                    coloring.setStars(stars);
                }

                // If the bitmap is missing or already recycled, loading stops here and
                // loadComplete stays false.
                if (coloring.getBitmap() == null) return;
                if (coloring.getBitmap().isRecycled()) return;
                coloring.setScaleCoef(displaySize);
                coloring.setUseGlitter(isLoadWithGlitter());
                coloring.fillColoredZones();
                loadComplete = true;
            } else {
                // Only an offline model is switched to online and flagged for retry. A failed
                // online load just reports the error.
                getColoringListener().onColoringLoadFailed("PNG origins not found");
                if (!imageModel.isOnline()) {
                    imageModel.setOnline(true);
                    tryLoadFromOnline = true;
                }
                return;
            }

        }

    }

    /**
     * The listener is called from both the worker thread during loading and the main thread
     * afterwards.
     */
    protected abstract ColoringListener getColoringListener();

    public boolean isLoadComplete(){
        return loadComplete;
    }

    protected boolean isTryLoadFromOnline(){
        return tryLoadFromOnline;
    }

    //цвет для последующей заливки групп
    protected int getEmptyColor(){
        return Color.parseColor("#ffffff");
    }

    /**
     * Read only while Coloring is constructed, as are the other color getters.
     */
    protected int getHighlightColor(){
        return Color.parseColor("#BFCBD8");
    }

    protected boolean isNumberDraw() { return true; }

    protected int getHighlightBrightColor(){
        return Color.parseColor("#D8DDE6");
    }

    protected boolean isHighlight() { return true; }

    /**
     * Passed to setUseGlitter. Star frames still load whenever the XML has glitter attributes,
     * even if this returns false.
     */
    protected boolean isLoadWithGlitter(){
        return true;
    }

    protected int getBombRadius(){
        return BOMB_RADIUS;
    }

    /**
     * Given in screen pixels and divided by the current zoom before hit testing. 28 at zoom 4
     * gives 7 bitmap units; at zoom 25 the short cast truncates 1.12 to 1.
     */
    protected int getClickRadius(){
        return CLICK_RADIUS;
    }

    protected int getFadeDuration(){
        return FADE_DURATION;
    }

    protected float getMaxZoom(){
        return MAX_ZOOM;
    }

    protected int getXmlLoadingTimeOut(){
        return XML_LOAD_TIMEOUT;
    }

    /**
     * Divides each side. A ratio of 2 turns a 1000x800 bitmap into a 500x400 thumbnail.
     */
    protected float getMiniResizeRatio(){
        return MINI_RESIZE_RATIO;
    }

    /**
     * No-op hooks that subclasses can override. The TouchView listener installed in startColoring
     * calls them.
     */
    protected void onMainPictureTouch(MotionEvent motionEvent) {}
    protected void onMainPictureZoom() {}

    /**
     * ACTION_DOWN position and time, compared on ACTION_UP to tell a tap from a drag.
     */
    private float lastX;
    private long lastTime;

    private void initColoringViewListener() {
        coloringView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastTime = event.getEventTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float dx = Math.abs(lastX - upX);

                        // A tap must last under 200 ms and move under 100 px horizontally;
                        // vertical movement is not checked. Down at x=50, t=1000 and up at x=120,
                        // t=1150 counts as a tap.
                        if (event.getEventTime() - lastTime < 200 && dx < 100f) {
                            float fx = event.getX();
                            float fy = event.getY();

                            // Converts view coordinates to bitmap coordinates using the view's
                            // current image position and drawn size.
                            Point btmPos = getPointByRelativeXY(fx, fy, coloringView.getPos(), coloringView.getImageWidth(), coloringView.getImageHeight());

                            short x = (short)btmPos.x;
                            short y = (short)btmPos.y;
                            // A mutable copy taken before the tap, so the fade can run from the
                            // old image to the live bitmap clickIn modifies.
                            Bitmap beforeBtm = coloring.getBitmap().copy(Bitmap.Config.RGB_565, true);

                            clickIn(x, y, fx, fy);
                            updateImage(beforeBtm, coloring.getBitmap(), getFadeDuration());
                        }

                        break;

                }
                // Returns true for every event, so the listener consumes them all.
                return true;
            }
        });
    }



    //вызов после постановки картинки для раскраски,
    //задания кистей, палитры (если есть) и настроек
    //из формата XML, палитры и уже созданного Coloring-а
    public void startColoring(){
        // Does nothing when the load did not produce a Coloring. Palette, number overlays and
        // listener setup all assume it exists.
        if (coloring == null) return;


        palette.initPalette(coloring, coloringView.getContext());

        coloring.addNumbers(coloringView.getContext(), (RelativeLayout)coloringView.getParent(), buildingMode);
        coloringView.start();
        // Each view change repositions the number overlays. Zoom and touch are forwarded to the
        // subclass hooks.
        coloringView.setMainListener(new TouchView.TouchViewListener() {
            @Override
            public void onChange() {
                updColoringView();
            }

            @Override
            public void onZoom() {
                onMainPictureZoom();

            }

            @Override
            public void onTouch(MotionEvent event) {
                onMainPictureTouch(event);
            }
        });
        // The first image is shown directly, without a fade, and the overlays are laid out once.
        updateImage();
        updColoringView();

        getColoringListener().onColoringStart();
    }


    public void onZoomButtonClick(){
        TouchView.checkZoomTrue();
        if (coloringView == null) return;


        // Zooms out to the minimum around the view's center, and only when it is not already
        // there.
        if (coloringView.getCurrentZoom() != coloringView.getMinZoom()){
            coloringView.zoomTo(coloringView.getMinZoom(), coloringView.getWidth()/2, coloringView.getHeight()/2);
        }

    }

    //сброс кистей - устанавливаем режим кисть как текущий
    public void onColorButtonClick(int color) {
        // Switching from bomb or wand clears their selected state. If painting is already the
        // mode, switchColorModeOn returns at once and only the color changes.
        switchColorModeOn(COLOR_MODE_CBN);
        Bitmap before = coloring.getBitmap().copy(Bitmap.Config.RGB_565, true);

        coloring.colorSet(color);
        updateImage(before, coloring.getBitmap(), getFadeDuration());

    }

    public void onConsumeClick(ConsumeType consume, boolean isFree, int amount) {


        // Consumable types other than these three are ignored.
        switch (consume) {
            case HINT:
                onHintButtonClick(isFree, amount);
                break;
            case BOMB:
                onBombBtnClick(isFree, amount);
                break;
            case MAGIC_WAND:
                onWandBtnClick(isFree, amount);
                break;

        }
    }

    private void onHintButtonClick(boolean isFree, int amount){
        // A negative x means there is no hint. When isFree is false the zoom happens without
        // checking amount; otherwise amount must be positive.
        Point hintPoint = coloring.getHintPoint();
        if (!isFree){
            if (hintPoint.x < 0) return;
            coloringView.zoomTo(coloringView.getMaxZoom(), hintPoint.x, hintPoint.y);
            return;
        }

        if (amount <= 0) return;
        if (hintPoint.x < 0) return;

        coloringView.zoomTo(coloringView.getMaxZoom(), hintPoint.x, hintPoint.y);

    }

    private void onBombBtnClick(boolean isFree, int amount){

        // With isFree false, bomb mode is always selected and never toggled off. Otherwise a
        // positive amount is required and a second click deselects it.
        if (!isFree){
            switchColorModeOn(COLOR_MODE_BOMB);
            getColoringListener().setSelectedState(ConsumeType.BOMB, true);
            return;
        }
        if (amount <= 0) return;

        if (currColorMode == COLOR_MODE_BOMB){
            // The mode is cleared directly rather than through switchColorModeOn, because leaving
            // bomb mode needs only this state update.
            currColorMode = 0;
            getColoringListener().setSelectedState(ConsumeType.BOMB, false);
        } else {
            switchColorModeOn(COLOR_MODE_BOMB);
            getColoringListener().setSelectedState(ConsumeType.BOMB, true);
        }
    }

    /**
     * Works the same way as the bomb handler, for the wand.
     */
    private void onWandBtnClick(boolean isFree, int amount){
        if (!isFree){
            switchColorModeOn(COLOR_MODE_WAND);
            getColoringListener().setSelectedState(ConsumeType.MAGIC_WAND, true);
            return;
        }
        if (amount <= 0) return;

        if (currColorMode == COLOR_MODE_WAND){
            currColorMode = 0;
            getColoringListener().setSelectedState(ConsumeType.MAGIC_WAND, false);
        } else {
            switchColorModeOn(COLOR_MODE_WAND);

            getColoringListener().setSelectedState(ConsumeType.MAGIC_WAND, true);
        }

    }

    //=== switchColorModeOn ============================================================================
    private void switchColorModeOn(byte colorMode) {
        // Leaving paint mode drops the color, deselects the palette button, fades the image and
        // clears both consumable states. Leaving bomb mode clears both states, and leaving wand
        // mode clears only the wand. Selecting the current mode again does nothing.
        if (currColorMode == colorMode) return;

        switch (currColorMode){
            case COLOR_MODE_CBN:
                Bitmap before = coloring.getBitmap().copy(Bitmap.Config.RGB_565, true);
                coloring.colorDrop();
                palette.dropCurrButton();
                updateImage(before, coloring.getBitmap(), getFadeDuration());

                getColoringListener().setSelectedState(ConsumeType.BOMB, false);
                getColoringListener().setSelectedState(ConsumeType.MAGIC_WAND, false);

                break;
            case COLOR_MODE_BOMB:
                getColoringListener().setSelectedState(ConsumeType.BOMB, false);
                getColoringListener().setSelectedState(ConsumeType.MAGIC_WAND, false);


                break;
            case COLOR_MODE_WAND:
                getColoringListener().setSelectedState(ConsumeType.MAGIC_WAND, false);

                break;
        }

        currColorMode = colorMode;
    }


    //=== updColoringView ============================================================
    protected void updColoringView(){
        // Keeps the number overlays aligned with the image after pan or zoom. The zoom-reset
        // button is shown only while zoomed in past the minimum.
        if (coloringView == null) return;

        float imageWidth = coloringView.getImageWidth();
        float imageHeight = coloringView.getImageHeight();
        PointF leftPos = coloringView.getPos();
        float currentZoom = coloringView.getCurrentZoom();

        if (coloring != null)
            coloring.updateNumbers(imageWidth, imageHeight, leftPos, currentZoom);

        getColoringListener().buttonZoomVisibility(currentZoom > coloringView.getMinZoom());

    }




    //=== clickIn ====================================================================
    private void clickIn(short x, short y, float fx, float fy) {

        // Guards against taps that arrive before the load finishes or before a palette is set.
        if (coloring == null) return;
        if (palette == null) return;

        PointF fPos = new PointF(fx, fy);

        switch (currColorMode) {
            case COLOR_MODE_CBN:
                // A non-negative id means a zone was filled and a negative one means a miss. The
                // radius shrinks with zoom, as in getClickRadius.
                short idFilled = coloring.tryFillZone(x, y, (short)(getClickRadius() / coloringView.getCurrentZoom()));
                if (idFilled >= 0){
                    getColoringListener().onZoneColored(ConsumeType.HINT);
                } else {
                    getColoringListener().errorZoneColored(ConsumeType.HINT);
                }

                // When the fill completes its group, the palette button is disabled and the
                // listener learns whether all colors are done. Otherwise only that group's
                // progress is updated.
                if (coloring.checkGroup(idFilled)){
                    palette.disableCurrentButton();
                    if (coloring.checkColorsEnd()) getColoringListener().onAllColorsDisabled();
                    else getColoringListener().onOneColorDisabled();

                    getColoringListener().getCountOfColoredZoneGroups(coloring.getColoredGroup());
                } else if (idFilled >= 0){
                    palette.setCurrentProgressValue(idFilled, coloring.getColoredZoneById(idFilled));
                }

                break;
            case COLOR_MODE_BOMB:
                // Returns the ids filled within the radius. An empty list is reported as a miss
                // through hitPoint's last argument.
                ArrayList<Short> filledIDs = coloring.tryDropBomb(x, y, (short)getBombRadius());

                //игрок сделал тупой ход
                if (filledIDs.size() <= 0){
                    getColoringListener().hitPoint(ConsumeType.BOMB, fPos, true);
                    return;
                }

                getColoringListener().onZoneColored(ConsumeType.BOMB);
                getColoringListener().hitPoint(ConsumeType.BOMB, fPos, false);

                // A successful bomb leaves bomb mode, so later taps do nothing until a mode is
                // selected again.
                switchColorModeOn((byte) 0);

                boolean isColorDisabled = false;
                // Every filled id updates its progress, and each completed group disables its
                // button. The all-colors check runs once after the loop, so one drop can finish
                // several groups.
                for (short id: filledIDs){
                    palette.setCurrentProgressValue(id, coloring.getColoredZoneById(id));

                    if (coloring.checkGroup(id)){
                        palette.disableButton(id);
                        getColoringListener().getCountOfColoredZoneGroups(coloring.getColoredGroup());
                        isColorDisabled = true;
                    }
                }

                if (coloring.checkColorsEnd()) getColoringListener().onAllColorsDisabled();
                else if (isColorDisabled) getColoringListener().onOneColorDisabled();


                break;
            case COLOR_MODE_WAND:
                // Uses the same zoom-scaled radius as painting. A negative id is a miss and keeps
                // wand mode selected.
                short idToWandFill = coloring.tryUseWand(x, y, (short)(getClickRadius() / coloringView.getCurrentZoom()));

                //игрок сделал тупой ход
                if (idToWandFill < 0){
                    getColoringListener().hitPoint(ConsumeType.MAGIC_WAND, fPos, true);
                    return;
                }
                getColoringListener().onZoneColored(ConsumeType.MAGIC_WAND);
                getColoringListener().hitPoint(ConsumeType.MAGIC_WAND, fPos, false);

                switchColorModeOn((byte) 0);

                // The returned id's button is disabled unconditionally after a successful wand
                // use.
                palette.disableButton(idToWandFill);

                if (coloring.checkColorsEnd()) getColoringListener().onAllColorsDisabled();
                else getColoringListener().onOneColorDisabled();

                getColoringListener().getCountOfColoredZoneGroups(coloring.getColoredGroup());

                break;
        }
    }



    /**
     * Clears the highlight and every zone, rebuilds the palette from the reset model, then fades
     * from a copy of the old image to the redrawn bitmap.
     */
    public void resetColoring(){
        if (coloring != null){
            coloring.hideHighlight();

            coloring.resetZones();
            palette.resetPalette(coloring);
            Bitmap beforeBtm = coloring.getBitmap().copy(Bitmap.Config.RGB_565, true);
            coloring.updateBitmap();

            updateImage(beforeBtm, coloring.getBitmap(), getFadeDuration());

            getColoringListener().getCountOfColoredZoneGroups(coloring.getColoredGroup());
        }

    }


    public void updateImage() {
        if (coloringView == null) return;
        if (coloring == null) return;

        coloringView.setImageBitmap(coloring.getBitmap());
    }
    /**
     * The first layer is the snapshot and the second is the live bitmap. The transition
     * cross-fades between them over fadeDuration milliseconds.
     */
    public void updateImage(Bitmap before, Bitmap after, int fadeDuration) {
        if (coloringView == null) return;
        if (coloring == null) return;

        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                new BitmapDrawable(getResources(), before),
                new BitmapDrawable(getResources(), after)
        });

        coloringView.setImageDrawable(td);
        td.startTransition(fadeDuration);
    }

    public void saveImagePNG(Bitmap bitmap, String directoryName, String fileName){
        ImageSaver imageSaver = new ImageSaver(this);

        imageSaver.setDirectoryName(directoryName).
                setFileName(fileName).
                savePNG(bitmap);
    }

    public void saveImageJPG(Bitmap bitmap, String directoryName, String fileName){
        ImageSaver imageSaver = new ImageSaver(this);

        imageSaver.setDirectoryName(directoryName).
                setFileName(fileName).
                saveJPG(bitmap);
    }

    //сохранение миниатюры из ImageModel
    //по умолчанию в папке bitmaps
    public void saveMiniBitmap(){
        String fileName = imageModel.getPic_mName();
        // Online pictures go to "online_bitmaps". The field is overwritten, so later saves in this
        // activity also use that directory.
        if (imageModel != null && imageModel.isOnline())
            directoryName = "online_bitmaps";

        if (coloring.getBitmap() == null) return;

        Bitmap miniBitmap = createResizedBtm(coloring.getBitmap(), getMiniResizeRatio());
        saveImagePNG(miniBitmap, directoryName, fileName);

    }

    protected void setDirectoryNameSaveMin(String directoryName){
        this.directoryName = directoryName;
    }

    protected String getDirectoryNameSaveMin(){
        return directoryName;
    }



    /**
     * Used only to name the offline zone file in private storage, so it must be set before the
     * loading task runs.
     */
    protected void setXmlOfflinePrefix(String prefix){
        this.xmlOfflinePrefix = prefix;
    }

    protected String getXmlOfflinePrefix() {
        return xmlOfflinePrefix;
    }



    /**
     * Builds the same structure the loader reads: one color_group per group, with colors written
     * as #RRGGBB, and color_zone children with the same attribute names. The num_in_palete and id
     * attributes are written but not read back by initColoring.
     */
    protected ArrayList<XMLMonk.ItemNode> buildXMLNodes() {
        ArrayList<XMLMonk.ItemNode> nodes = new ArrayList<>();
        for (int g = 0; g < coloring.getGroups().size(); g++) {
            ColorGroup group = coloring.getGroups().get(g);
            int color = group.getColor();
            int txtColor = group.getTxtColor();

            XMLMonk.ItemNode colorGroupNode = new XMLMonk.ItemNode("color_group");
            colorGroupNode.addAttr(new XMLMonk.ItemNodeAtribute("num_in_palete", ""+g));
            // The mask drops alpha, so 0xFF3366CC is written as "#3366CC".
            colorGroupNode.addAttr(new XMLMonk.ItemNodeAtribute("color", String.format("#%06X", (0xFFFFFF & color))));
            colorGroupNode.addAttr(new XMLMonk.ItemNodeAtribute("txt_color", String.format("#%06X", (0xFFFFFF & txtColor))));

            short firstId = group.getFirstZoneId();
            short zoneCount = group.getZonesCount();

            // Walks the contiguous id range each group was given during parsing.
            for (short id = firstId; id < firstId + zoneCount; id++) {
                ColorZone zone = coloring.getZones().get(id);

                byte centerWeight = zone.getCenterWeight();

                XMLMonk.ItemNode zoneNode = new XMLMonk.ItemNode("color_zone");
                zoneNode.addAttr(new XMLMonk.ItemNodeAtribute("centerX", String.valueOf(zone.getCenterX())));
                zoneNode.addAttr(new XMLMonk.ItemNodeAtribute("centerY", String.valueOf(zone.getCenterY())));
                zoneNode.addAttr(new XMLMonk.ItemNodeAtribute("centerMass", String.valueOf(centerWeight)));
                zoneNode.addAttr(new XMLMonk.ItemNodeAtribute("colored", String.valueOf(zone.isColored())));
                zoneNode.addAttr(new XMLMonk.ItemNodeAtribute("glitter", String.valueOf(zone.isGlitter())));
                zoneNode.addAttr(new XMLMonk.ItemNodeAtribute("id", String.valueOf(id)));

                colorGroupNode.addChild(zoneNode);
            }
            nodes.add(colorGroupNode);
        }

        return nodes;

    }

    /**
     * Returns hue in degrees 0..360 and saturation and value in 0..1, as Color.RGBToHSV fills
     * them.
     */
    public static float[] RGBToHSV(int color){
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
        return hsv;
    }


    //возвращение соответствующей точки на уменьшенном
    //Bitmap-е из на уменьшеннных координат на главном
    //PixelColoring Bitmap-е
    private Point getPointByRelativeXY(double fx, double fy, PointF pos, float imageWidth, float imageHeight) {
        // Scales each offset inside the drawn image to bitmap size. With a 500-wide bitmap drawn
        // 1000 wide at pos.x 100, a tap at fx 600 gives round(500 * 500 / 1000) = 250.
        int bx = (int)Math.round(coloring.getBtmWidth() * ((fx - pos.x) / imageWidth));
        int by = (int)Math.round(coloring.getBtmHeight() * ((fy - pos.y) / imageHeight));
        return new Point(bx, by);
    }

    public Bitmap createResizedBtm(Bitmap bitmap, float ratio){
        // Dimensions are rounded. A ratio above 1 shrinks and a ratio below 1 enlarges.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / ratio), Math.round(bitmap.getHeight() / ratio), false);
    }

    public static Bitmap scaleDownBtm(Bitmap realImage, float maxImageSize,
                                      boolean filter) {
        // The smaller ratio keeps the aspect ratio and fits the longer side to maxImageSize.
        // 2000x1000 with 500 gives 0.25, so 500x250; images smaller than the limit are scaled up.
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    public static double getDist(int x1, int y1, int x2, int y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selected color is reapplied only in paint mode, with 0 meaning no color is selected.
        int currColor = palette.getCurrColor();
        if (currColor != 0 && currColorMode == COLOR_MODE_CBN)
            coloring.colorSet(currColor);

        updateImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled after super.onDestroy, so nothing may draw it afterwards. A
        // loading task still running is cancelled instead, and recycles it once its worker stops.
        if (loadingTask != null && loadingTask.getStatus() != AsyncTask.Status.FINISHED) loadingTask.cancel(true);
        else if (coloring != null) coloring.recycleBitmap();
    }
}
