/*
 * Joins a MainLesson holding the course groups with one RecommendLesson, so both come back in a
 * single object. Either part stays null until its setter runs.
 */
package cn.talsatec.ai.model.lesson;

public class MainCourseModel{

    private MainLesson homePageResp;

    private RecommendLesson recommendLessonRsp;

    public void setHomePageResp(MainLesson homePageResp){
     this.homePageResp=homePageResp;
    }
    public MainLesson getHomePageResp(){
     return this.homePageResp;
    }
    public void setRecommendLessonRsp(RecommendLesson recommendLessonRsp){
     this.recommendLessonRsp=recommendLessonRsp;
    }
    public RecommendLesson getRecommendLessonRsp(){
     return this.recommendLessonRsp;
    }
}
