package com.alpha.exmt.dao;

/**
 * 分页接口
 *
 */
public interface PageContent {

}
