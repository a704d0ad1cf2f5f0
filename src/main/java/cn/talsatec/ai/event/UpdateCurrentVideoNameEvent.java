/*
 * Holds one new name string, fixed at construction because the class has no setter.
 */
package cn.talsatec.ai.event;

public class UpdateCurrentVideoNameEvent {
    private String newName;

    public UpdateCurrentVideoNameEvent(String nameGive){
        newName = nameGive;
    }

    public String getNewName(){return newName;}
}
