/*
 * Holds one lesson's id, its Russian and English names, and its step count; the no-argument
 * constructor gives zero and empty strings.
 */
package com.jalnoto.ninjago7.model;

public class LessonItem {
    private int mLessonId;
    private String lesson_name_ru, lesson_name_en;
    /**
     * Package-private, unlike the other fields, so code in this package can read or write it
     * without the accessors.
     */
    int nSteps;


    public LessonItem(){
        mLessonId = 0;
        lesson_name_ru = "";
        lesson_name_en = "";
        nSteps = 0;
    }
    public LessonItem(int id, String lrname, String lename, int steps){
        mLessonId = id;
        lesson_name_ru = lrname;
        lesson_name_en = lename;
        nSteps = steps;
    }

    public int getLessonId() {
        return mLessonId;
    }

    public void setLessonId(int id) {
        mLessonId = id;
    }

    public String getLessonNameRu() {
        return lesson_name_ru;
    }

    public void setLessonNameRu(String name) {
        this.lesson_name_ru = name;
    }

    public String getLessonNameEn() {
        return lesson_name_en;
    }

    public void setLessonNameEn(String name) {
        this.lesson_name_en = name;
    }

    public int getnSteps() {
        return nSteps;
    }

    public void setnSteps(int steps_number) {
        this.nSteps = steps_number;
    }
}
