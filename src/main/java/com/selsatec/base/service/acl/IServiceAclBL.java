package com.selsatec.base.service.acl;

import com.selsatec.base.logic.ICRUDOperation;

/**
 * A Contract for service acl module
 */
public interface IServiceAclBL extends ICRUDOperation<ServiceAcl> {

}
