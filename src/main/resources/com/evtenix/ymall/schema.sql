-- 登陆日志：每个用户一行，记录上次登录的设备编码与短信验证码
CREATE TABLE login_log (
  username VARCHAR(64) PRIMARY KEY,
  devicecode VARCHAR(128),
  msgcode VARCHAR(16) DEFAULT ''
);

-- 系统参数
CREATE TABLE setting (
  key VARCHAR(64) PRIMARY KEY,
  value VARCHAR(255)
);

-- 业务日志
CREATE TABLE buslog (
  id INT AUTO_INCREMENT PRIMARY KEY,
  module VARCHAR(64),
  func VARCHAR(64),
  msg VARCHAR(255),
  createtime TIMESTAMP
);

-- 多终端登陆校验开关（LoginLogService.validate 读取此键）
INSERT INTO setting (key, value) VALUES ('MORElOGINVALIDATE', 'true');
