/*
 * Describes one course group: id, name, target age, lesson and word counts, text descriptions,
 * cover images, an open flag, a version, a current-study value and a color. The V2 and V3 fields
 * sit beside the original ones as separate values, and no getter falls back from one to another,
 * so callers pick which field to read. Apart from isOpen, which duplicates getOpen, every method
 * just stores or returns one field.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;
import java.util.List;

public class MainLessonItem implements Serializable {
    private int id;

    private String name;

    private String targetAge;

    private int lessonCount;

    private int wordCount;

    private String totalDesc;

    /**
     * The list is stored as given, so it may be null and is shared with whoever set it.
     */
    private List<String> detailDesc;

    private String cover;

    private boolean open;

    private String shortDesc;

    private int version;

    /**
     * currStudy is an int that is not range-checked here, and it starts at 0 until it is set.
     */
    private int currStudy;

    /**
     * The color is held as a plain int, and nothing here limits its range.
     */
    private int color;

    private String effectDescV2;

    private String targetAgeV2;

    private String coverV2;

    /**
     * coverV2 and coverV3 are independent of cover, so setting one leaves the others unchanged.
     */
    private String coverV3;


    public String getCoverV2() {
        return coverV2;
    }

    public void setCoverV2(String coverV2) {
        this.coverV2 = coverV2;
    }

    public void setId(int id){
     this.id=id;
    }
    public int getId(){
     return this.id;
    }
    public void setName(String name){
     this.name=name;
    }
    public String getName(){
     return this.name;
    }
    public void setTargetAge(String targetAge){
     this.targetAge=targetAge;
    }
    public String getTargetAge(){
     return this.targetAge;
    }
    public void setLessonCount(int lessonCount){
     this.lessonCount=lessonCount;
    }
    public int getLessonCount(){
     return this.lessonCount;
    }
    public void setWordCount(int wordCount){
     this.wordCount=wordCount;
    }
    public int getWordCount(){
     return this.wordCount;
    }
    public void setTotalDesc(String totalDesc){
     this.totalDesc=totalDesc;
    }
    public String getTotalDesc(){
     return this.totalDesc;
    }
    public void setDetailDesc(List<String> detailDesc){
     this.detailDesc=detailDesc;
    }
    public List<String> getDetailDesc(){
     return this.detailDesc;
    }
    public void setCover(String cover){
     this.cover=cover;
    }
    public String getCover(){
     return this.cover;
    }
    public void setOpen(boolean open){
     this.open=open;
    }
    public boolean getOpen(){
     return this.open;
    }
    public void setShortDesc(String shortDesc){
     this.shortDesc=shortDesc;
    }
    public String getShortDesc(){
     return this.shortDesc;
    }
    public void setVersion(int version){
     this.version=version;
    }
    public int getVersion(){
     return this.version;
    }
    public void setCurrStudy(int currStudy){
     this.currStudy=currStudy;
    }
    public int getCurrStudy(){
     return this.currStudy;
    }

    /**
     * Returns the same field as getOpen, so the two names always agree. Changing one accessor
     * without the other would make them disagree.
     */
    public boolean isOpen() {
        return open;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getEffectDescV2() {
        return effectDescV2;
    }

    public void setEffectDescV2(String effectDescV2) {
        this.effectDescV2 = effectDescV2;
    }

    public String getCoverV3() {
        return coverV3;
    }

    public void setCoverV3(String coverV3) {
        this.coverV3 = coverV3;
    }

    public String getTargetAgeV2() {
        return targetAgeV2;
    }

    public void setTargetAgeV2(String targetAgeV2) {
        this.targetAgeV2 = targetAgeV2;
    }
}
