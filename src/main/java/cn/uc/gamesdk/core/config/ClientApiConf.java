/*
 * Plain bean tying a client API name to an entry resource node number and a hash. It has no logic,
 * and its values arrive only through the setters.
 */
package cn.uc.gamesdk.core.config;

/**
 * 客户端接口与资源节点的映射配置
 */
public class ClientApiConf {

	private String apiName;
	private String entryNodeNbr;
	private String hash;

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getEntryNodeNbr() {
		return entryNodeNbr;
	}

	public void setEntryNodeNbr(String entryNodeNbr) {
		this.entryNodeNbr = entryNodeNbr;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}
}
