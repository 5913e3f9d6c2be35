/*
 * Mutable holder of per-model settings: the ACL provider, table name, model class, a logic class
 * and a search index name. IBaseDal.getTableSettings fills the model class, table name and ACL
 * provider, while the logic class and index name are set separately. Each field stays null until
 * its setter runs. Providers receive this object as the last argument of every data call.
 */
package com.selsatec.base.dal;

import com.selsatec.base.acl.IPerimeterManager;
import com.selsatec.base.model.BaseModel;

public class TableSettings<T extends BaseModel> {

	private IPerimeterManager<T> aclProvider;

	private String tableName;

	private Class<T> modelClass;

	private Class<?> logicClass;

	private String searchIndexName;

	public IPerimeterManager<T> getAclProvider() {
		return aclProvider;
	}

	public void setAclProvider(IPerimeterManager<T> aclProvider) {
		this.aclProvider = aclProvider;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Class<T> getModelClass() {
		return modelClass;
	}

	public void setModelClass(Class<T> modelClass) {
		this.modelClass = modelClass;
	}

	public Class<?> getLogicClass() {
		return logicClass;
	}

	public void setLogicClass(Class<?> logicClass) {
		this.logicClass = logicClass;
	}

	public String getSearchIndexName() {
		return searchIndexName;
	}

	public void setSearchIndexName(String searchIndexName) {
		this.searchIndexName = searchIndexName;
	}
}
