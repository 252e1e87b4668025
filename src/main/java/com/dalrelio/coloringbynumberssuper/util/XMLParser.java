/*
 * Runs as a background task that builds the picture catalogue and the category tabs, then passes
 * both to a callback on the main thread unless the task was cancelled. Each XML document is
 * fetched from a main server, then a backup server, then a copy in app-private storage, and
 * finally a bundled asset, and is read with a pull parser. In doInBackground, the picture list is
 * parsed and cached first, then the tags, and four fixed pictures are appended last. The isTag
 * flag and the current-item fields are shared parse cursors that both readers use in turn.
 */
package com.dalrelio.coloringbynumberssuper.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import com.dalrelio.coloringbynumberssuper.MyApplication;
import com.dalrelio.coloringbynumberssuper.category.CategoryTab;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XMLParser extends AsyncTask<Void, Void, Void> {

    /**
     * Timeouts in milliseconds; one slow request can take up to 2 s to connect plus 3 s to read,
     * and this can happen once per server.
     */
    private static final int API_READ_TIME_OUT = 3000;
    private static final int API_CONNECTION_TIME_OUT = 2000;

    /**
     * Filled by readXMLData, then extended by addChristmasGifts; the same list object is handed to
     * the callback.
     */
    private ArrayList<ImageModelCustom> imageModels;
    /**
     * Created in the constructor and replaced again when a <tags> start tag is parsed in the tags
     * document.
     */
    private ArrayList<CategoryTab> categoryTabs;

    /**
     * Tag texts of the picture being parsed: created at <tags>, handed to the model at </tags>,
     * then nulled.
     */
    private ArrayList<String> tags;
    private ImageModelCustom imageModel;

    /**
     * True only between a <tag> start and its end, so only text inside tag elements is captured
     * and whitespace between elements is ignored.
     */
    private boolean isTag;
    private CategoryTab categoryTab;

    /**
     * Held weakly so the task does not keep the context alive; every asset and private-file access
     * goes through get().
     */
    private WeakReference<Context> context;
    private ImageModelListGetter imageModelListGetter;

    /**
     * Receives the finished picture and tab lists on the main thread from onPostExecute.
     */
    public interface ImageModelListGetter{
        void getImageModels(ArrayList<ImageModelCustom> imageModels, ArrayList<CategoryTab> categoryTabs);
    }

    public XMLParser(Context context, ImageModelListGetter imageModelListGetter) {
        isTag = false;
        imageModels = new ArrayList<>();
        categoryTabs = new ArrayList<>();
        this.context = new WeakReference<>(context);
        this.imageModelListGetter = imageModelListGetter;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        readXMLData();
        readXMLTags();
        addChristmasGifts();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Skipped when no listener was given or the task was cancelled.
        if (imageModelListGetter != null && !isCancelled()) imageModelListGetter.getImageModels(imageModels, categoryTabs);
    }

    private InputStream loadXMLFromAssets(String category_name, String xml_file) {
        InputStream is = null;
        try {
            is = context.get().getAssets().open(category_name + "/" + xml_file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return is;
    }

    private XmlPullParser loadXmlFromOnline(String category_name, String xml_file) throws XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        InputStream inputStream = httpUrlConnect("http://data-main.example/coloring-by-numbers-super-data/", "http://data-backup.example/coloring-by-numbers-super-data/", "2_0/" + category_name + "/" + xml_file);
        //Offline
        if (inputStream == null) try {
            inputStream = context.get().openFileInput(xml_file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //From Asset
        if (inputStream == null) inputStream = loadXMLFromAssets(category_name, xml_file);
        // A null encoding lets the parser detect the document's encoding itself.
        if (inputStream != null) parser.setInput(inputStream, null); else parser = null;

        return parser;
    }

    /**
     * Same fallback chain, except the server request uses apiCommand while the cache file and
     * asset names still come from xml_file.
     */
    private XmlPullParser loadXmlFromOnline(String category_name, String xml_file, String apiCommand) throws XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        InputStream inputStream = httpUrlConnect("http://data-main.example/coloring-by-numbers-super-data/", "http://data-backup.example/coloring-by-numbers-super-data/", apiCommand);
        //Offline
        if (inputStream == null) try {
            inputStream = context.get().openFileInput(xml_file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //From Asset
        if (inputStream == null) inputStream = loadXMLFromAssets(category_name, xml_file);
        if (inputStream != null) parser.setInput(inputStream, null); else parser = null;

        return parser;
    }

    // Tries the main server first, then the backup server; null if both fail
    private static InputStream httpUrlConnect(String mainServerUrl, String backUpServerUrl, String api) {
        try {
            HttpURLConnection connection = (HttpURLConnection) (new URL(mainServerUrl + api)).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setConnectTimeout(API_CONNECTION_TIME_OUT);
            connection.setReadTimeout(API_READ_TIME_OUT);
            connection.connect();
            // Records on the application singleton which base URL served the data; an IOException
            // from connect or from getInputStream sends the request on to the backup server.
            MyApplication.getInstance().setCurrentApi(mainServerUrl);
            return connection.getInputStream();
        } catch (IOException e) {
            try {
                HttpURLConnection connection = (HttpURLConnection) (new URL(backUpServerUrl + api)).openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setConnectTimeout(API_CONNECTION_TIME_OUT);
                connection.setReadTimeout(API_READ_TIME_OUT);
                connection.connect();
                MyApplication.getInstance().setCurrentApi(backUpServerUrl);
                return connection.getInputStream();
            } catch (IOException ee) {
                // Both servers failed, so the current API is cleared and the caller falls back to
                // local copies.
                MyApplication.getInstance().setCurrentApi(null);
                return null;
            }
        }
    }



    /**
     * Reads <tags><tag lang="title" ...>title</tag>...</tags>. Each tag's attributes become
     * language pairs, a localized title is chosen for the device language, and the element text
     * becomes the plain title.
     */
    private void readXMLTags() {
        final String locale = Locale.getDefault().getLanguage();
        try {
            int eventType;
            XmlPullParser parser = loadXmlFromOnline("xml_data", "my_tags.xml");
            if (parser != null) {
                ArrayList<CategoryTab.Language> allLanguage = null;
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                    eventType = parser.getEventType();

                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            switch (parser.getName()) {
                                case "tags":
                                    categoryTabs = new ArrayList<>();
                                    break;
                                case "tag":
                                    categoryTab = new CategoryTab();
                                    allLanguage = new ArrayList<>();
                                    isTag = true;
                                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                                        allLanguage.add(categoryTab.newLanguage(parser.getAttributeName(i), parser.getAttributeValue(i)));
                                        // Worked example: with device language "fr" and attributes
                                        // en="Animals" fr="Animaux", the first pass has no match
                                        // and no title yet, so "Animals" (attribute 0) is stored;
                                        // the second pass matches and replaces it with "Animaux".
                                        // With "de", the result stays "Animals".
                                        if (locale.equals(new Locale(parser.getAttributeName(i)).getLanguage()))
                                            categoryTab.setTitleLocalize(parser.getAttributeValue(i));
                                        else if (categoryTab.getTitleLocalize() == null)
                                            categoryTab.setTitleLocalize(parser.getAttributeValue(0));
                                    }
                                    break;
                            }
                            break;
                        case XmlPullParser.TEXT:
                            if (isTag) {
                                categoryTab.setTitle(parser.getText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            switch (parser.getName()) {
                                case "tag":
                                    // The tab is added only at its end tag, after its language
                                    // pairs and text have been collected.
                                    categoryTab.setAllLanguage(allLanguage);
                                    categoryTabs.add(categoryTab);
                                    isTag = false;
                                    break;
                            }
                            break;
                    }
                    // Advances to the next event; the loop stops once END_DOCUMENT is reached.
                    parser.next();
                }
            }
            // Rewrites the private copy from the parsed tabs; this is the file loadXmlFromOnline
            // opens when no server answers. A FileNotFoundException from opening it is an
            // IOException and is caught below.
            writeXmlTags(categoryTabs, "my_tags.xml");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads <picture attrs><tags><tag>text</tag>...</tags></picture> elements into
     * ImageModelCustom objects, one per picture.
     */
    private void readXMLData() {
        try {
            int eventType;
            XmlPullParser parser = loadXmlFromOnline("xml_data", "my_data.xml", "2_0/api2.php?r=data_open");
            if (parser != null) {
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                    eventType = parser.getEventType();

                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            switch (parser.getName()) {
                                case "picture":
                                    imageModel = new ImageModelCustom();
                                    break;
                                case "tags":
                                    tags = new ArrayList<>();
                                    break;
                                case "tag":
                                    isTag = true;
                                    break;
                            }
                            // Attributes are checked on every start tag, not only on <picture>;
                            // any recognized name is applied to the current imageModel.
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                switch (parser.getAttributeName(i)) {
                                    case "picName":
                                        imageModel.setPicName(parser.getAttributeValue(i));
                                        break;
                                    case "pic_mName":
                                        imageModel.setPic_mName(parser.getAttributeValue(i));
                                        break;
                                    case "pic_colName":
                                        imageModel.setPic_colName(parser.getAttributeValue(i));
                                        break;
                                    case "zoneName":
                                        imageModel.setZoneName(parser.getAttributeValue(i));
                                        break;
                                    case "online":
                                        // parseBoolean gives true only for "true", ignoring case;
                                        // any other value, including a missing one, gives false.
                                        imageModel.setOnline(Boolean.parseBoolean(parser.getAttributeValue(i)));
                                        break;
                                    case "new":
                                        imageModel.setNewPicture(Boolean.parseBoolean(parser.getAttributeValue(i)));
                                        break;
                                    case "rewarded":
                                        imageModel.setRewarded(Boolean.parseBoolean(parser.getAttributeValue(i)));
                                        break;
                                    case "main_color":
                                        // A colour string that setMainColor rejects is only
                                        // logged, so that attribute leaves the model unchanged.
                                        try {
                                            imageModel.setMainColor(parser.getAttributeValue(i));
                                        } catch (IllegalArgumentException e) {
                                            Log.i("catch_wrong_color", parser.getAttributeValue(i));
                                        }
                                        break;
                                }
                            }
                            break;
                        case XmlPullParser.TEXT:
                            if (isTag) {
                                tags.add(parser.getText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            switch (parser.getName()) {
                                case "picture":
                                    // Each picture parsed from XML is marked available before it
                                    // is stored; the fixed pictures added later are not.
                                    imageModel.setAvailable(true);
                                    imageModels.add(imageModel);
                                    break;
                                case "tags":
                                    imageModel.setTags(tags);
                                    // Cleared after the hand-off so the next <tags> element starts
                                    // a fresh list.
                                    tags = null;
                                    break;
                                case "tag":
                                    isTag = false;
                                    break;
                            }
                            break;
                    }
                    parser.next();
                }
            }
            // Cached before addChristmasGifts runs, so the fixed pictures never enter the cached
            // file.
            writeXmlData(imageModels, "my_data.xml");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes pictures in the same element and attribute layout that readXMLData reads, so the
     * cached file can be read back; MODE_PRIVATE replaces any earlier copy. Serializer failures
     * are rethrown as RuntimeException.
     */
    private void writeXmlData(ArrayList<ImageModelCustom> imageModels, String path) throws FileNotFoundException {

        FileOutputStream fileos = context.get().openFileOutput(path, Context.MODE_PRIVATE);

        XmlSerializer xmlSerializer = Xml.newSerializer();
        // try-with-resources on the existing stream closes it even when serialization throws.
        try (fileos) {
            // Empty namespace used for every tag and attribute.
            String NULL = "";
            xmlSerializer.setOutput(fileos, "UTF-8");
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(NULL, "data");
            for (ImageModelCustom imageModel : imageModels) {
                xmlSerializer.startTag(NULL, "picture");
                xmlSerializer.attribute(NULL, "picName", imageModel.getPicName());
                xmlSerializer.attribute(NULL, "pic_mName", imageModel.getPic_mName());
                xmlSerializer.attribute(NULL, "pic_colName", imageModel.getPic_colName());
                xmlSerializer.attribute(NULL, "zoneName", imageModel.getZoneName());
                xmlSerializer.attribute(NULL, "online", String.valueOf(imageModel.isOnline()));
                xmlSerializer.attribute(NULL, "new", String.valueOf(imageModel.isNewPicture()));
                xmlSerializer.attribute(NULL, "rewarded", String.valueOf(imageModel.isRewarded()));
                xmlSerializer.attribute(NULL, "main_color", imageModel.getMainColorString());
                xmlSerializer.startTag(NULL, "tags");
                // Each model needs a non-null tag list here; readXMLData sets one only when a
                // picture has a <tags> element.
                for (String imageModelTag : imageModel.getTags()) {
                    xmlSerializer.startTag(NULL, "tag");
                    xmlSerializer.text(imageModelTag);
                    xmlSerializer.endTag(NULL, "tag");
                }
                xmlSerializer.endTag(NULL, "tags");
                xmlSerializer.endTag(NULL, "picture");
            }
            xmlSerializer.endTag(NULL, "data");
            xmlSerializer.endDocument();
            xmlSerializer.flush();
            fileos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes one <tag> per tab, with each stored language pair as an attribute and the plain title
     * as text, which is the shape readXMLTags reads.
     */
    private void writeXmlTags(ArrayList<CategoryTab> tabs, String path) throws FileNotFoundException {

        FileOutputStream fileos = context.get().openFileOutput(path, Context.MODE_PRIVATE);

        XmlSerializer xmlSerializer = Xml.newSerializer();
        try (fileos) {
            String NULL = "";
            xmlSerializer.setOutput(fileos, "UTF-8");
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(NULL, "tags");
            for (CategoryTab tab : tabs) {
                ArrayList<CategoryTab.Language> allLanguage;
                allLanguage = tab.getAllLanguage();
                xmlSerializer.startTag(NULL, "tag");
                for (CategoryTab.Language language : allLanguage) {
                    xmlSerializer.attribute(NULL, language.getKey(), language.getValue());
                }
                xmlSerializer.text(tab.getTitle());
                xmlSerializer.endTag(NULL, "tag");
            }
            xmlSerializer.endTag(NULL, "tags");
            xmlSerializer.endDocument();
            xmlSerializer.flush();
            fileos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends four pictures numbered 1000 to 1003 whose file names are built from the number; for
     * 1001 these are pic_1001.png, pic_1001_col.png, pic_1001_m.png and zones_pic_1001.xml. Each
     * gets a one-entry tag list and is left with default flags.
     */
    private void addChristmasGifts() {
        ArrayList<String> tags;
        ImageModelCustom imageModel;
        for (int i = 1000; i <= 1003; i++) {
            imageModel = new ImageModelCustom();
            imageModel.setPicName("pic_" + i + ".png");
            imageModel.setPic_colName("pic_" + i + "_col.png");
            imageModel.setPic_mName("pic_" + i + "_m.png");
            imageModel.setZoneName("zones_pic_" + i + ".xml");
            tags = new ArrayList<>();
            tags.add("");
            imageModel.setTags(tags);
            imageModels.add(imageModel);
        }
    }

}
