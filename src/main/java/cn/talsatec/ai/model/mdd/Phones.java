package cn.talsatec.ai.model.mdd;

/**
 * score, rec and dict are strings. prob_rec and prob_dict are primitive floats that read as 0.0
 * until set, so a missing probability looks the same as a real zero.
 */
public class Phones {
private String score;
private String rec;
private float prob_rec;
private String dict;
private String type;
private float prob_dict;
/**
 * @param score the score to set
 */
public void setScore(String score) {
this.score = score;
}
/**
 * @return the score
 */
public String getScore() {
return score;
}
/**
 * @param rec the rec to set
 */
public void setRec(String rec) {
this.rec = rec;
}
/**
 * @return the rec
 */
public String getRec() {
return rec;
}
/**
 * @param prob_rec the prob_rec to set
 */
public void setProb_rec(float prob_rec) {
this.prob_rec = prob_rec;
}
/**
 * @return the prob_rec
 */
public float getProb_rec() {
return prob_rec;
}
/**
 * @param dict the dict to set
 */
public void setDict(String dict) {
this.dict = dict;
}
/**
 * @return the dict
 */
public String getDict() {
return dict;
}
/**
 * @param type the type to set
 */
public void setType(String type) {
this.type = type;
}
/**
 * @return the type
 */
public String getType() {
return type;
}
/**
 * @param prob_dict the prob_dict to set
 */
public void setProb_dict(float prob_dict) {
this.prob_dict = prob_dict;
}
/**
 * @return the prob_dict
 */
public float getProb_dict() {
return prob_dict;
}

}
