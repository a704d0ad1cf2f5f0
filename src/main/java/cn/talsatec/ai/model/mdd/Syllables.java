package cn.talsatec.ai.model.mdd;

import java.util.List;

/**
 * One syllable of a scored word, with its phones.
 */
public class Syllables {
    private List<Phones> phones;

    public List<Phones> getPhones() {
        return phones;
    }
}
