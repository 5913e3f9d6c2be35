package com.selsatec.base.service.acl;

import com.selsatec.base.model.BaseModel;

/**
 * The service ACL record handled by IServiceAclBL.
 */
public class ServiceAcl extends BaseModel {

    private static final long serialVersionUID = 5372090584329711840L;

}
