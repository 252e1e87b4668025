package com.dalrelio.coloringbynumberssuper.category;

import java.util.ArrayList;

/**
 * One tab of the home screen: the tag it shows (title), its title in the device's language, and
 * the title in every language the catalogue gives, kept to write the catalogue back.
 */
public class CategoryTab {
    private String title;
    private String titleLocalize;
    /**
     * Starts empty, so a tab read without translations still has a list to loop over.
     */
    private ArrayList<Language> allLanguage = new ArrayList<>();

    /**
     * A language code and the tab's title in that language.
     */
    public static class Language {
        private final String key;
        private final String value;

        Language(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The Language constructor is package-private, so callers outside the package build one here.
     * The result is not added to allLanguage; the caller adds it.
     */
    public Language newLanguage(String key, String value) {
        return new Language(key, value);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLocalize() {
        return titleLocalize;
    }

    public void setTitleLocalize(String titleLocalize) {
        this.titleLocalize = titleLocalize;
    }

    public ArrayList<Language> getAllLanguage() {
        return allLanguage;
    }

    public void setAllLanguage(ArrayList<Language> allLanguage) {
        // Keeps the caller's list itself, so the caller's later changes show here.
        this.allLanguage = allLanguage;
    }
}
