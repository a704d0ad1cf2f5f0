/*
 * Empty Serializable model that declares no fields, so instances carry no state.
 */
package cn.talsatec.ai.model;

import java.io.Serializable;

public class PlaceModel implements Serializable{
}
