/*
 * Holds one video name, fixed at construction because the class has no setter.
 */
package cn.talsatec.ai.event;

public class ChangeContentEvent {
    String videoName;

    public ChangeContentEvent(String videoName){
        this.videoName = videoName;
    }

    public String getVideoName(){return videoName;}
}
