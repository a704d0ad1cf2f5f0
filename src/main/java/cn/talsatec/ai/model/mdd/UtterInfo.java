package cn.talsatec.ai.model.mdd;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID. Any change to the field list or field types
 * changes the computed default and can break reading older serialized copies.
 */
public class UtterInfo implements Serializable {
    /**
     * response_time is a string. wave_length_time and the two delta_ times are primitive doubles,
     * so they read as 0.0 when never set.
     */
    private String response_time;
    private String utterance_id;
    private double wave_length_time;
    private String api_version;
    private double delta_response_time;
    private double delta_receive_data_time;
    /**
     * Serializing a UtterInfo also serializes this object. If intensity is non-null and its type
     * is not serializable, serialization throws.
     */
    private Intensity intensity;
    private String ref_text;

    /**
     * @param delta_receive_data_time the delta_receive_data_time to set
     */
    public void setDelta_receive_data_time(double delta_receive_data_time) {
        this.delta_receive_data_time = delta_receive_data_time;
    }

    /**
     * @return the delta_receive_data_time
     */
    public double getDelta_receive_data_time() {
        return delta_receive_data_time;
    }

    /**
     * @param intensity the intensity to set
     */
    public void setIntensity(Intensity intensity) {
        this.intensity = intensity;
    }

    /**
     * @return the intensity
     */
    public Intensity getIntensity() {
        return intensity;
    }

    /**
     * @param ref_text the ref_text to set
     */
    public void setRef_text(String ref_text) {
        this.ref_text = ref_text;
    }

    /**
     * @return the ref_text
     */
    public String getRef_text() {
        return ref_text;
    }

    /**
     * @param delta_response_time the delta_response_time to set
     */
    public void setDelta_response_time(double delta_response_time) {
        this.delta_response_time = delta_response_time;
    }

    /**
     * @return the delta_response_time
     */
    public double getDelta_response_time() {
        return delta_response_time;
    }

    public String getResponse_time() {
        return response_time;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }

    /**
     * @param utterance_id the utterance_id to set
     */
    public void setUtterance_id(String utterance_id) {
        this.utterance_id = utterance_id;
    }

    /**
     * @return the utterance_id
     */
    public String getUtterance_id() {
        return utterance_id;
    }

    /**
     * @param wave_length_time the wave_length_time to set
     */
    public void setWave_length_time(double wave_length_time) {
        this.wave_length_time = wave_length_time;
    }

    /**
     * @return the wave_length_time
     */
    public double getWave_length_time() {
        return wave_length_time;
    }

    /**
     * @param api_version the api_version to set
     */
    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    /**
     * @return the api_version
     */
    public String getApi_version() {
        return api_version;
    }

}
