package cn.talsatec.ai.model.mdd;

import java.io.Serializable;

/**
 * The intensity part of a scoring result's utter_info. None of its values is read in the app.
 */
public class Intensity implements Serializable {
}
