package net.galtenex.ptaximember.model.entity;

/**
 * 注册完成的返回，只在未使用的 IRegisterView 中出现，没有成员被调用
 */
public class RegisterBeanCompleted {
}
