package cn.talsatec.ai.model.lesson;

/**
 * Lesson hours left after a promotion code was used.
 */
public class LessonTime {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
