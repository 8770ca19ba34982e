/*
 * Reply type that adds no fields and carries only what BaseErr declares.
 */
package com.alpha.exmt.dao;

public class RedPacketRecordDao extends BaseErr {
}
