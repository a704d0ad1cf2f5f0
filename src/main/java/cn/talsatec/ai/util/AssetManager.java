/*
 * Reads the bundled asset nick_name.json through the application context, joins its lines and
 * parses the text with Gson into a list of NickNameGroup; the two private methods do this in the
 * same way.
 */
package cn.talsatec.ai.util;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.model.user.NickNameGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AssetManager {

    private List<NickNameGroup> getNameList(){

        StringBuilder stringBuilder = new StringBuilder();

        // try-with-resources closes both the reader and the stream even when reading fails; the
        // bytes are decoded as UTF-8.
        try (InputStream is = APPApplication.context().getAssets().open("nick_name.json");
             BufferedReader bf = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {

            String line;

            while ((line = bf.readLine()) != null) {
                // Each line is trimmed and appended with no separator, so line breaks and the
                // spaces at both ends of every line are dropped before parsing.
                stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            // An IOException is only logged, so parsing still runs on whatever text was collected
            // before the failure, possibly none.
            e.printStackTrace();
        }

        Gson gson = new Gson();

        List<NickNameGroup> nickNameGroupList = gson.fromJson(stringBuilder.toString(), new TypeToken<List<NickNameGroup>>() {
        }.getType());


        return nickNameGroupList;
    }

    private List<NickNameGroup> wrietNameList(){

        StringBuilder stringBuilder = new StringBuilder();

        try (InputStream is = APPApplication.context().getAssets().open("nick_name.json");
             BufferedReader bf = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {

            String line;

            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();

        List<NickNameGroup> nickNameGroupList = gson.fromJson(stringBuilder.toString(), new TypeToken<List<NickNameGroup>>() {
        }.getType());

        return nickNameGroupList;
    }
}
