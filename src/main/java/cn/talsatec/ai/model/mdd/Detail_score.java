package cn.talsatec.ai.model.mdd;

/**
 * Holds four sub-scores, all kept as strings rather than numbers. Callers must parse them and
 * handle null for any field that was never set.
 */
public class Detail_score {

private String integrity;
private String segment;
private String fluency;
private String overall;
/**
 * @param integrity the integrity to set
 */
public void setIntegrity(String integrity) {
this.integrity = integrity;
}
/**
 * @return the integrity
 */
public String getIntegrity() {
return integrity;
}
/**
 * @param segment the segment to set
 */
public void setSegment(String segment) {
this.segment = segment;
}
/**
 * @return the segment
 */
public String getSegment() {
return segment;
}
/**
 * @param fluency the fluency to set
 */
public void setFluency(String fluency) {
this.fluency = fluency;
}
/**
 * @return the fluency
 */
public String getFluency() {
return fluency;
}
/**
 * @param overall the overall to set
 */
public void setOverall(String overall) {
this.overall = overall;
}
/**
 * @return the overall
 */
public String getOverall() {
return overall;
}

}
