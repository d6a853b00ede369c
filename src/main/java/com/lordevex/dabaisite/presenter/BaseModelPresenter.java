package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.model.impl.BaseModel;

/**
 * Presenters that send their own requests share the models' address and response check.
 */
public abstract class BaseModelPresenter extends BaseModel {
}
