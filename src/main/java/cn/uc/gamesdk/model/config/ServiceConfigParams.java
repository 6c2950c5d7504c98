/*
 * Parses the JSON setup for the service that updates counts in the personal center. The
 * constructor reads an update frequency and a list of service names. updateFreq defaults to 0 when
 * absent. Each element of the services array must be an object, and only its non-empty "service"
 * strings are kept. Any parse error is logged, and the fields stay as far as parsing got.
 */
package cn.uc.gamesdk.model.config;

import cn.uc.gamesdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心数目更新服务的配置项
 *
 *
 */
public class ServiceConfigParams {
	
	private static final String TAG = "ServiceConfigParams";
	//更新频率
	private int _updateFreq = 0;
	/**
	 * 需要更新数目的业务字符串集合
	 */
	private List<String> _services;
	
	/**
	 * Parsing happens at construction, and no setter exists, so the values are fixed once this
	 * returns.
	 */
	public ServiceConfigParams(String content){
		parseContent(content);
	}
	
	private void parseContent(String content){
		try{
			JSONObject jb = new JSONObject(content);
			_updateFreq = jb.optInt("updateFreq",0);
			// The list is created only after the JSON text has parsed. If the content is not valid
			// JSON, getServices returns null instead of an empty list.
			_services = new ArrayList<String>();
			JSONArray ja = jb.optJSONArray("services");
			if (ja != null) {
				for (int i = 0; i < ja.length(); ++i) {
					// An element that is not an object throws here and ends the loop. The names
					// already collected are kept.
					JSONObject jbItem = ja.getJSONObject(i);
					if(jbItem.has("service")){
						String item = jbItem.getString("service");
						if(item.length()>0){
							_services.add(item);
						}
					}
				}
			}
			
		}catch(Exception e){
			// The exception is only logged, so callers cannot tell a failed parse from one that
			// found nothing. They have to check the getters' results.
			Logger.error(TAG, "parseParams", "解析配置文件出错", e);
		}
	}
	
	public int getUpdateFreq() {
		return _updateFreq;
	}
	
	public List<String> getServices() {
		return _services;
	}

}
