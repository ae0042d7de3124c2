package com.evvolin.model;

/**
 * Value type of EvvolinConstants.channelMap, the per-channel map of the earlier player config.
 * The player now reads every channel setting from ChannelModel (EvvolinConstants.newChannelMap),
 * so nothing is kept here.
 */
public class ConfigModel {
}
