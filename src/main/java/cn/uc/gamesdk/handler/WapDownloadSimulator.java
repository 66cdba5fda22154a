package cn.uc.gamesdk.handler;

import android.content.Context;

import java.util.HashMap;

import cn.uc.gamesdk.http.HttpDownloadClient;
import cn.uc.gamesdk.session.model.AccountInfo;
import cn.uc.gamesdk.session.model.MidletJarInfo;
import cn.uc.gamesdk.util.WapPageParser;

/**
 * 模拟WAP下载，完成移动话费充值前的下载鉴权：
 * 打开下载页，找到[免费下载]（或ontimer跳转）的描述文件，读出其中的jar地址，
 * 下载jar的前20K，再向安装通知地址报告"900 Success"
 */
public class WapDownloadSimulator {

    private final String downloadUrl;
    private final Context context;
    private final String downloadParams;
    private final String phoneNumber;
    private AccountInfo result;

    public WapDownloadSimulator(String downloadUrl, Context context, String downloadParams, String phoneNumber) {
        this.downloadUrl = downloadUrl;
        this.context = context;
        this.downloadParams = downloadParams;
        this.phoneNumber = phoneNumber;
    }

    public void setResult(AccountInfo result) {
        this.result = result;
    }

    public AccountInfo getResult() {
        return result;
    }

    /**
     * @return HttpDownloadClient.STATUS_OK (-1) when every step succeeded, else STATUS_FAILED
     */
    public int getResultCode() {
        if (downloadUrl == null || !downloadUrl.startsWith("http://")) {
            return HttpDownloadClient.STATUS_FAILED;
        }
        HttpDownloadClient client = new HttpDownloadClient(context, result.getToken());
        int hostEnd = downloadUrl.indexOf('/', "http://".length());
        String prefix = hostEnd > 0 ? downloadUrl.substring(0, hostEnd) : downloadUrl;
        HashMap params = new HashMap();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            params.put("mobile", phoneNumber);
        }
        String url = downloadParams != null && downloadParams.length() > 0 ? downloadUrl + downloadParams : downloadUrl;
        String page = client.doGet(url, params, "utf-8");
        String jadUrl = WapPageParser.extractDownloadUrl(page, prefix);
        if (jadUrl.length() == 0) {
            jadUrl = WapPageParser.extractOntimerUrl(page, prefix);
        }
        if (jadUrl.length() == 0) {
            return HttpDownloadClient.STATUS_FAILED;
        }
        MidletJarInfo jar = new MidletJarInfo(WapPageParser.parseHeaders(client.doGet(jadUrl, new HashMap(), "utf-8")));
        if (!jar.isComplete() || !client.downloadPartial(jar.getJarUrl(), "", 1000)
                || !client.postCheckOk(jar.getInstallNotify())) {
            return HttpDownloadClient.STATUS_FAILED;
        }
        return HttpDownloadClient.STATUS_OK;
    }
}
