package cn.uc.gamesdk.core.web;

import android.os.Environment;

import cn.uc.gamesdk.common.AppUtils;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.core.config.ClientApiConf;
import cn.uc.gamesdk.db.DaoFactory;
import cn.uc.gamesdk.db.rexproj.RexNodeDao;
import cn.uc.gamesdk.db.rexproj.RexProjDao;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.model.rex.RexNode;
import cn.uc.gamesdk.model.rex.RexProj;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.FileDirUtil;
import cn.uc.gamesdk.util.IoUtils;
import cn.uc.gamesdk.util.MapUtils;
import cn.uc.gamesdk.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 资源管理类(界面模块配置)
 */
public class UiRexConfig {
    // 文本常量
    private static final String LOG_TAG = "UIRexCtrlConf";
    private static final String INIT_REX_PROJ_PATH = "ucgamesdk/config/init_rexproj.xml";
    private static final String INIT_REX_PROJ_LANDSCAPE_PATH = "ucgamesdk/config/init_rexproj_landscape.xml";
    private static final String TAG_PROJECT = "project";
    private static final String TAG_NODE = "node";
    private static final String TAG_CLIENT_API = "clientapi";
    private static final String TAG_CLIENT_API_FOR_URL = "clientapiForUrl";

    private static final String DIR_ROOT = "ucgamesdk";
    private static final String DIR_UI = "ui";
    private static final String DIR_UI_TEMP = "uitemp";

    private static final String SUFFIX_HTM = ".htm";
    private static final String SUFFIX_HTML = ".html";
    private static final String PREFIX_HTTP = "http://";
    private static final String PREFIX_HTTPS = "https://";
    private static final String PREFIX_FILE = "file://";

    // 常量
    private static final int MAP_INITIAL_CAPACITY = 10;

    // 全局变量
    // <播放器UI接口,界面模块对应入口的url>
    private static HashMap<String, String> clientApiUrlMap = new HashMap<String, String>(MAP_INITIAL_CAPACITY);

    // 静态变量
    public static String currentRexProjUrl = "";
    private static String currentRexProjPath = "";
    private static String currentRexProjNbr = "";// 资源项目代码
    private static Object LOCK = new Object();// 同步锁

    /**
     * 获取当前资源项目的url
     */
    public static String getCurrentRexProjUrl() {
        Logger.debug(LOG_TAG, "getCurrentRexProjUrl", "url = " + currentRexProjUrl);
        return UiRexConfig.currentRexProjUrl;
    }

    /**
     * 获取客户端某功能与对应url映射
     */
    public static synchronized String getClientApiUrl(String h5EntryKey) {
        // Reads hold LOCK so they never see the map halfway through a rebuild in
        // loadUiHtmlEntryConf. An unknown key returns null.
        synchronized (LOCK) {
            return UiRexConfig.clientApiUrlMap.get(h5EntryKey);
        }
    }

    /**
     * 设置资源控制选项(引用card,用于更新的资源控制)
     * 
     * @param option
     *            配置选项，若为空，则使用现网包，其他按具体配置
     */
    public static void setRexConfigOption(String option) {
        // Only "", "beta", "test" and "dev" are accepted. Any other value becomes "beta" in debug
        // mode and "" otherwise.
        if (!isValidRexConfigOption(option)) {
            if (GlobalVars.isDebugMode) {
                option = "beta";
            } else {
                option = "";
            }
        }

        // Compared before the new option is stored. A change clears the existing resource data so
        // the next load matches the new option. The data is cleared only once an app context
        // exists.
        if (!StringUtil.isEqual(ChannelStore.getRexConfigOption(), option)) {
            Logger.debug(LOG_TAG, "setRexConfigOption",
                    "资源配置选项改变，对资源进行重置。(新option=" + option + ")" + "vs(旧option=" + ChannelStore.getRexConfigOption() + ")");
            // 如果存在新的配置选项与原先的配置不同，则删除原先配置对应的资源
            if (null != GlobalVars.appContext) {
                UiRexController.clearRexData(false);
            }
        }
        ChannelStore.setRexConfigOption(option);
    }

    /**
     * 获取当前资源项目中的文件流
     * 
     * @param posFilePath
     *            存在当中的相对文件路径(例如：sdist/hello.html)
     */
    public static InputStream getFileInCurrentRexProj(String posFilePath) throws IOException {
        InputStream in;
        String path;
        // The url prefix decides the source. Asset projects have an empty currentRexProjPath, so
        // they are read through the relative asset path instead.
        if (currentRexProjUrl.startsWith("file:///android_asset")) {// 资源在assets目录
            path = UiRexConfig.getRelativeRexProjPath(currentRexProjNbr) + File.separator + posFilePath;
            Logger.debug(LOG_TAG, "getFileInCurrentRexProj", "path = assets目录路径：" + path);
            in = AppUtils.openAsset(path);
        } else {
            path = currentRexProjPath + File.separator + posFilePath;
            Logger.debug(LOG_TAG, "getFileInCurrentRexProj", "path = " + path);
            File file = new File(path);
            in = new FileInputStream(file);
        }
        return in;
    }

    /**
     * 当前资源项目的文件内容
     * 
     * @param posFilePath
     *            存在当中的相对文件路径(例如：sdist/hello.html)
     */
    public static String readFileInCurrentRexProj(String posFilePath) throws IOException {
        InputStream in = null;
        try {
            in = getFileInCurrentRexProj(posFilePath);
            String html = IoUtils.readString(in);
            return html;
        } finally {
            // The stream is closed even when reading fails.
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * 获取给定资源项目的存放路径
     * 
     * @param rexProjNbr
     *            资源项目代码
     * @param isUsingSD
     *            是否使用SD卡
     * @return 资源项目的存放路径
     */
    public static String getRexProjPath(String rexProjNbr, boolean isUsingSD) {
        // For example, code "10001" gives "<filesDir>/ucgamesdk/ui/10001".
        return getRexProjRootPath(isUsingSD) + File.separator + rexProjNbr;
    }

    /**
     * 获取资源项目的存放根路径
     * 
     * @param isUsingSD
     *            是否使用SD卡
     * @return 资源项目的存放路径
     */
    public static String getRexProjRootPath(boolean isUsingSD) {
        String rexProjAbsPath;
        // 固定使用应用私有目录，SD卡分支不会执行
        if (false) {
            rexProjAbsPath = FileDirUtil.getSdCardRootPath() + File.separator + DIR_ROOT + GlobalVars.gameParams.getGameId()
                    + File.separator + DIR_UI;
        } else {
            // isUsingSD does not affect the result. The root is always <filesDir>/ucgamesdk/ui.
            rexProjAbsPath = GlobalVars.appContext.getFilesDir().getAbsolutePath() + File.separator + DIR_ROOT
                    + File.separator + DIR_UI;
        }
        return rexProjAbsPath;
    }

    /**
     * 获取资源项目的相对路径（相对于assets目录）
     * 
     * @param rexProjNbr
     *            资源项目代码
     */
    public static String getRelativeRexProjPath(String rexProjNbr) {
        // For example, "10001" gives "ucgamesdk/ui/10001", relative to the assets root.
        return DIR_ROOT + File.separator + DIR_UI + File.separator + rexProjNbr;
    }

    public static String getRexNodeTempPath(RexNode rexNode) {
        String rexNodeTempPath = "";
        File root = Environment.getExternalStorageDirectory();
        if (StringUtil.isEmpty(rexNode.getFileName())) {
            // Returns null when the node has no file name, so callers must check for null.
            rexNodeTempPath = null;
        } else if (root != null && root.canWrite()) {
            // Writable external storage is preferred, and that path includes the game id. The
            // internal fallback below does not include it.
            rexNodeTempPath = root.getAbsolutePath() + File.separator + DIR_ROOT + File.separator + GlobalVars.gameParams.getGameId() + File.separator + DIR_UI_TEMP
                    + File.separator + rexNode.getFileName();
        } else {
            rexNodeTempPath = AppUtils.getAppContext().getFilesDir().getAbsolutePath() + File.separator + DIR_ROOT
                    + File.separator + DIR_UI_TEMP + File.separator + rexNode.getFileName();
        }
        return rexNodeTempPath;
    }

    /**
     * 初始化接口名与UR的映射
     */
    private static void initClientApiForUrlMap() {
        InputStream is = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            XmlPullParser xmlParser = factory.newPullParser();
            is = AppUtils.openAsset(getInitRexProjXmlPath());
            xmlParser.setInput(is, null);

            int xmlEventType;
            while ((xmlEventType = xmlParser.next()) != XmlPullParser.END_DOCUMENT) {
                if (xmlEventType == XmlPullParser.START_TAG && TAG_CLIENT_API_FOR_URL.equals(xmlParser.getName())) {

                    // Attributes are read by position, so each clientapiForUrl tag must list the
                    // api name first and the url second.
                    String apiName = xmlParser.getAttributeValue(0);
                    String url = xmlParser.getAttributeValue(1);
                    
                    clientApiUrlMap.put(apiName, url);
                }
            }
        } catch (XmlPullParserException e) {
            Logger.error(LOG_TAG, "initClientApiForUrl", "resource manager error", "解析xml文件错误", e);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "initClientApiForUrl", "resource manager error", "解析xml文件错误", e);
        } finally {
            IoUtils.closeQuietly(is);
        }
    }
    
    /**
     * 加载界面html入口的配置资源
     */
    public static synchronized boolean loadUiHtmlEntryConf() {

        synchronized (LOCK) {
            // Cleared first, so if loading fails below, lookups return null rather than stale
            // urls.
            UiRexConfig.clientApiUrlMap.clear();

            // 查找有效的资源项目，优先从数据库获取
            ArrayList<RexNode> rexNodeList;
            HashMap<String, ClientApiConf> clientApiNodeMap;
            RexProjDao rexProjDao = DaoFactory.getRexProjDao();
            RexProj dbRexProj = rexProjDao.findValidBySdCard(UiRexController.isUsingSdCard());
            if (dbRexProj != null) {
                // 从数据库（升级下载的）
                RexNodeDao rexNodeDao = DaoFactory.getRexNodeDao();
                rexNodeList = rexNodeDao.findByRexProj(dbRexProj);
                // For a downloaded project, the nodes come from the database but the api-to-node
                // mapping is still read from the assets XML.
                clientApiNodeMap = loadAssetClientApiNodeMap();
                currentRexProjPath = UiRexConfig.getRexProjPath(dbRexProj.getRexProjNbr(), dbRexProj.isUsingSd());
                currentRexProjUrl = PREFIX_FILE + currentRexProjPath;// 文件根路径
                currentRexProjNbr = dbRexProj.getRexProjNbr();
            } else {
                // 从assets获取
                RexProj rexProj = loadAssetRexProj();
                if (rexProj == null) {
                    Logger.info(LOG_TAG, "initUIHtmlEntryConf", "资源模块－初始化界面配置-失败，初始化资源项目为空");
                    // On failure the map is left empty and the current project url, path and code
                    // keep their previous values.
                    return false;
                }
                currentRexProjNbr = rexProj.getRexProjNbr();
                rexNodeList = rexProj.getRexNodeList();
                clientApiNodeMap = rexProj.getClientApiNodeMap();

                // assets://根路径
                currentRexProjUrl = "file:///android_asset/" + UiRexConfig.getRelativeRexProjPath(rexProj.getRexProjNbr());
                currentRexProjPath = "";
            }

            // 资源节点代码与入口对应关系
            HashMap<String, String> nodeNbrEntryMap = new HashMap<String, String>();
            if (rexNodeList != null) {
                Iterator<RexNode> rexNodeIterator = rexNodeList.iterator();
                while (rexNodeIterator.hasNext()) {
                    RexNode rexNode = rexNodeIterator.next();

                    String entry = rexNode.getEntry();// 入口
                    String rexNodeNbr = rexNode.getRexNodeNbr();// 节点代码
                    // If node codes repeat, the later node's entry replaces the earlier one.
                    nodeNbrEntryMap.put(rexNodeNbr, entry);
                }
            }

            // 客户端接口与html入口的映射
            for (String clientApiName : clientApiNodeMap.keySet()) {
                ClientApiConf apiConfVo = clientApiNodeMap.get(clientApiName);
                String entryNodeNbr = apiConfVo.getEntryNodeNbr();// 界面html入口节点代码
                String nodeEntry = nodeNbrEntryMap.get(entryNodeNbr);// 根据节点代码找到相应入口
                String hash = apiConfVo.getHash();// Hash

                // 已有入口的情况下，普通界面入口格式转换为：当前根路径/节点代码/入口 （如 file://ucgamesdk/10001/login.html）
                // 如果是以http://、https://或file://开头，则直接使用
                // 保存到映射关系表中
                if (!StringUtil.isEmpty(nodeEntry)) {
                    String nodeEntryStr = nodeEntry.toLowerCase();
                    if (nodeEntryStr.startsWith(PREFIX_HTTP) || nodeEntryStr.startsWith(PREFIX_HTTPS)
                            || nodeEntryStr.startsWith(PREFIX_FILE)) {

                        clientApiUrlMap.put(clientApiName, nodeEntry + hash);
                    } else {
                        // "./login.html" becomes "login.html", so the url has no "/./" in it.
                        if (nodeEntry != null && nodeEntry.startsWith("./")) {
                            nodeEntry = nodeEntry.substring(2);
                        }
                        clientApiUrlMap.put(clientApiName, currentRexProjUrl + File.separator + entryNodeNbr
                                + File.separator + nodeEntry + hash);
                    }
                }
            }

            // api有时需要使用url的形式(例如有时需要以file://开头的url)
            initClientApiForUrlMap();
            
            // 收集资源节点代码与界面入口,建立映射关系
            if (rexNodeList != null) {
                Iterator<RexNode> ri = rexNodeList.iterator();
                while (ri.hasNext()) {
                    RexNode rexNode = ri.next();
                    String rexNodeNbr = rexNode.getRexNodeNbr();// 资源节点代码
                    String entryValue = rexNode.getEntry();// 入口值

                    // 添加到系统数据服务，如果该节点配置了对应的接口名称，则优先使用接口名称
                    // 另外，http://的入口是网址，不是相对资源目录，所以无需添加到资源系统数据服务中
                    if (!UiRexConfig.clientApiUrlMap.containsKey(rexNodeNbr) && StringUtil.isNotEmpty(entryValue)) {
                        if (!entryValue.startsWith(PREFIX_HTTP) && !entryValue.startsWith(PREFIX_HTTPS) && !entryValue.startsWith(PREFIX_FILE)) {// 文件相对路径（不是网址）
                            // 当前根路径/节点代码/入口 （如 file://ucgamesdk/10001/login.html）
                            entryValue = currentRexProjUrl + File.separator + rexNodeNbr + File.separator + entryValue;
                        }
                        UiRexConfig.clientApiUrlMap.put(rexNodeNbr, entryValue);
                    }
                }
            }

        }

        Logger.info(LOG_TAG, "initUIHtmlEntryConf", "资源模块－初始化界面配置-api到界面html的映射：" + MapUtils.format(UiRexConfig.clientApiUrlMap));
        return true;
    }

    /**
     * 获取assets资源项目
     */
    public static RexProj loadAssetRexProj() {
        RexProj rexProj;
        HashMap<String, ClientApiConf> initClientApiNodeMap = new HashMap<String, ClientApiConf>();// 保存api与资源节点代的映射关系
        ArrayList<RexNode> rexNodeList = new ArrayList<RexNode>();

        InputStream is = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            XmlPullParser xmlParser = factory.newPullParser();
            is = AppUtils.openAsset(getInitRexProjXmlPath());
            xmlParser.setInput(is, null);

            rexProj = new RexProj();
            int xmlEventType;
            while ((xmlEventType = xmlParser.next()) != XmlPullParser.END_DOCUMENT) {
                if (xmlEventType == XmlPullParser.START_TAG && TAG_PROJECT.equals(xmlParser.getName())) {
                    // Read by position: the project code is attribute 0 and the version is
                    // attribute 2. Attribute 1 is skipped.
                    rexProj.setRexProjNbr(xmlParser.getAttributeValue(0));// PROJECT_CODE
                    rexProj.setVersion(xmlParser.getAttributeValue(2));// VERSION
                }
                if (xmlEventType == XmlPullParser.START_TAG && TAG_NODE.equals(xmlParser.getName())) {
                    RexNode rexNode = new RexNode();
                    // The node tag must list its attributes in this order: node code, node type,
                    // entry.
                    rexNode.setRexNodeNbr(xmlParser.getAttributeValue(0));// 节点代码
                    rexNode.setNodeType(xmlParser.getAttributeValue(1));// 节点类型
                    rexNode.setEntry(xmlParser.getAttributeValue(2));// 入口类型
                    rexNodeList.add(rexNode);
                }
                if (xmlEventType == XmlPullParser.START_TAG && TAG_CLIENT_API.equals(xmlParser.getName())) {
                    String apiName = xmlParser.getAttributeValue(0);// API名称
                    ClientApiConf apiConfVo = new ClientApiConf();
                    apiConfVo.setApiName(apiName);
                    // The clientapi tag must list its attributes in this order: api name, node
                    // code, hash.
                    apiConfVo.setEntryNodeNbr(xmlParser.getAttributeValue(1));// 节点代码
                    apiConfVo.setHash(xmlParser.getAttributeValue(2));// Hash
                    initClientApiNodeMap.put(apiName, apiConfVo);
                }
            }
            rexProj.setRexNodeList(rexNodeList);
            rexProj.setClientApiNodeMap(initClientApiNodeMap);
        } catch (XmlPullParserException e) {
            Logger.error(LOG_TAG, "getAssetsRexProj", "resource manager error", "解析xml文件错误", e);
            // A parse or read error returns null, and loadUiHtmlEntryConf then reports failure.
            return null;
        } catch (IOException e) {
            Logger.error(LOG_TAG, "getAssetsRexProj", "resource manager error", "解析xml文件错误", e);
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }

        return rexProj;
    }

    /**
     * 获取assets接口名与节点的映射关系
     */
    public static HashMap<String, ClientApiConf> loadAssetClientApiNodeMap() {
        HashMap<String, ClientApiConf> initClientApiNodeMap = new HashMap<String, ClientApiConf>();// 保存api与资源节点代的映射关系

        InputStream is = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            XmlPullParser xmlParser = factory.newPullParser();
            is = AppUtils.openAsset(getInitRexProjXmlPath());
            xmlParser.setInput(is, null);

            int xmlEventType;
            while ((xmlEventType = xmlParser.next()) != XmlPullParser.END_DOCUMENT) {
                if (xmlEventType == XmlPullParser.START_TAG && TAG_CLIENT_API.equals(xmlParser.getName())) {
                    String nodeNbr = xmlParser.getAttributeValue(0);

                    ClientApiConf apiConfVo = new ClientApiConf();
                    apiConfVo.setApiName(nodeNbr);
                    apiConfVo.setEntryNodeNbr(xmlParser.getAttributeValue(1));
                    apiConfVo.setHash(xmlParser.getAttributeValue(2));// Hash
                    initClientApiNodeMap.put(nodeNbr, apiConfVo);
                }

            }// while
        } catch (XmlPullParserException e) {
            // On error the map keeps whatever entries were parsed before the failure. It is never
            // null, only possibly empty.
            Logger.error(LOG_TAG, "getAssetsClientApiNodeMap", "resource manager error", "解析xml文件错误", e);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "getAssetsClientApiNodeMap", "resource manager error", "解析xml文件错误", e);
        } finally {
            IoUtils.closeQuietly(is);
        }

        return initClientApiNodeMap;
    }

    /**
     * 判定新资源节点与客户端接口配置适配
     * 
     * @param rexNodeList
     *            资源节点
     */
    public static boolean isRexNodesFitClientApi(ArrayList<RexNode> rexNodeList) {
        HashMap<String, ClientApiConf> clientApiNodeMap = loadAssetClientApiNodeMap();

        // 筛选需要节点代码（排除入口为外部网址的接口）
        Iterator<String> keyIter = clientApiNodeMap.keySet().iterator();
        HashSet<String> clientApiNodeNbrSet = new HashSet<String>();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            ClientApiConf vo = clientApiNodeMap.get(key);
            String entryNodeNbr = vo.getEntryNodeNbr();// 界面html入口节点代码
            // An api whose node code is itself a url has no local node, so it is left out of the
            // check.
            if (entryNodeNbr.startsWith(PREFIX_FILE) || entryNodeNbr.startsWith(PREFIX_HTTP) || entryNodeNbr.startsWith(PREFIX_HTTPS)) {
                // 此处过滤掉以file://，http://，https://开头的入口配置项
            } else {
                clientApiNodeNbrSet.add(entryNodeNbr);
            }
        }

        // 根据rexNodeList生成HashMap<String,RexNode>：Key=节点代码，value=节点对象
        // 并收集节点代码
        int rexNodelistSize = rexNodeList.size();
        HashSet<String> rexNodeNbrSet = new HashSet<String>(rexNodelistSize);
        HashMap<String, RexNode> rexNodeMap = new HashMap<String, RexNode>(rexNodelistSize);
        Iterator<RexNode> listIter = rexNodeList.iterator();
        while (listIter.hasNext()) {
            RexNode rn = listIter.next();
            String nodeNbr = rn.getRexNodeNbr();
            rexNodeNbrSet.add(rn.getRexNodeNbr());
            // If node codes repeat, the last node with that code is the one checked below.
            rexNodeMap.put(nodeNbr, rn);
        }

        // 判断新旧系统的节点适配性：新节点代码集合中，必须包含旧节点集合中所有的元素
        if (!rexNodeNbrSet.containsAll(clientApiNodeNbrSet)) {
            Logger.debug(LOG_TAG, "isRexNodesFitClientApi", "资源更新－客户端api资源节点映射关系校验－如果进行更新，将导致节点缺失");
            return false;
        }

        // 检查资源节点与入口
        Iterator<String> caNbrIter = clientApiNodeNbrSet.iterator();
        while (caNbrIter.hasNext()) {
            String caNbr = caNbrIter.next(); // 当前接口对应的资源节点代码
            // Never null here: the containsAll check above guarantees that every code in
            // clientApiNodeNbrSet has a node in rexNodeMap.
            RexNode rexNode = rexNodeMap.get(caNbr); // 资源节点
            String rexNodeEntry = rexNode.getEntry(); // 入口
            // 节点入口不能为空
            if (rexNodeEntry == null) {
                Logger.debug(LOG_TAG, "isRexNodesFitClientApi", "资源更新－客户端api资源节点映射关系校验－节点代码＝(" + caNbr + ")入口不能为空");
                return false;
            }
            // 非网址
            if (!rexNodeEntry.startsWith(PREFIX_HTTP) && !rexNodeEntry.startsWith(PREFIX_HTTPS)) {
                // 非【.html】或【.htm】结尾
                if (!rexNodeEntry.endsWith(SUFFIX_HTML) && !rexNodeEntry.endsWith(SUFFIX_HTM)) {
                    Logger.debug(LOG_TAG, "isRexNodesFitClientApi", "资源更新－客户端api资源节点映射关系校验－节点代码＝(" + caNbr + ")入口文件必须以html，htm结尾");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 根据终端当前设备支持的屏幕方向特性，获得相应的初始化配置文件路径
     */
    private static String getInitRexProjPathByOrientation() {

        String initPath = INIT_REX_PROJ_PATH;
        // The landscape config is a separate file. Any option suffix is then added to whichever
        // file is chosen here.
        if (AppUtils.isLandscape()) {// 横屏

            initPath = INIT_REX_PROJ_LANDSCAPE_PATH;
        }
        return initPath;
    }

    private static String getInitRexProjXmlPath() {
        String defaultPath = getInitRexProjPathByOrientation();
        String resultPath = defaultPath;
        // The option file is the default path plus "." plus the option, e.g.
        // "ucgamesdk/config/init_rexproj.xml.beta". It is opened only to check that it exists. If
        // it cannot be opened, the default file is used.
        if (!StringUtil.isEmpty(ChannelStore.getRexConfigOption())) {// 有指定配置，则加载特定的资源文件
            resultPath = defaultPath + "." + ChannelStore.getRexConfigOption();
            InputStream inputStream = null;
            try {
                inputStream = AppUtils.openAsset(resultPath);
            } catch (IOException e) {
                Logger.debug(LOG_TAG, "getInitRexProjXmlPath", "读取资源配置文件失败，asset path=" + resultPath);
                resultPath = defaultPath;
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }
        Logger.info(LOG_TAG, "getInitRexProjXmlPath", "加载资源配置文件，asset path=" + resultPath);
        return resultPath;
    }

    /**
     * 是否有效的硬编码测试配置选项
     */
    private static boolean isValidRexConfigOption(String option) {
        // An empty option is valid and means the default config file is used, with no suffix.
        if (StringUtil.isEqual(option, "")) {// 空
            return true;
        }
        if ("beta".equals(option)
                || "test".equals(option)
                || "dev".equals(option)) {
            return true;
        }
        return false;
    }

}
